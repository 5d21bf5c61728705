/*
 * Task that, when run, submits an ArgumentAction built from itself to the connector; the argument
 * array stays readable through getArgs.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ArgumentTask extends AbstractTask {
   private final String[] args;

   @Override
   public void run() {
      this.getConnector().submit(new ArgumentAction(this));
   }

   public final String[] getArgs() {
      return this.args;
   }

   public ArgumentTask(@NotNull String[] args, @NotNull PluginHost plugin) {
      super(plugin);
      this.args = args;
   }
}
