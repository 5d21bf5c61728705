/*
 * Task that submits a CleanupAction wrapping itself to the connector when run; its one-entry
 * static string table is filled once when the class loads.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class CleanupTask extends AbstractTask {
   private static String[] strings;

   @Override
   public void run() {
      this.getConnector().submit(new CleanupAction(this));
   }

   public CleanupTask(@NotNull PluginHost plugin) {
      super(plugin);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 528832293)};
   }

   static {
      initStrings();
   }
}
