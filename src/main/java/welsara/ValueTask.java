/*
 * Task that carries a target PlayerData and a message and, when run, submits a ValueAction built
 * from itself to the connector; both values stay readable through the getters.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ValueTask extends AbstractTask {
   private final PlayerData target;
   private final CharSequence message;

   @Override
   public void run() {
      this.getConnector().submit(new ValueAction(this));
   }

   @NotNull
   public final PlayerData getTarget() {
      return this.target;
   }

   @NotNull
   public final CharSequence getMessage() {
      return this.message;
   }

   public ValueTask(@NotNull PluginHost plugin, @NotNull PlayerData target, @NotNull CharSequence message) {
      super(plugin);
      this.target = target;
      this.message = message;
   }
}
