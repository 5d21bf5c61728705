package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The entry formatter that {@link LoginHandler} keeps for the running plug-in.
 */
final class EntryFormatter {
   protected final PluginHost plugin;

   /**
    * Only stores the plug-in; construction does nothing else.
    */
   EntryFormatter(@NotNull PluginHost plugin) {
      this.plugin = plugin;
   }
}
