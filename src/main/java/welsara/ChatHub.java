package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Hands the plug-in's notices on to chat hooks of other plug-ins; none are known here.
 */
final class ChatHub {
   protected static final ChatHub INSTANCE = new ChatHub();

   public final void relay(@NotNull PluginHost plugin, @NotNull String message, @Nullable String permission) {
   }

   /**
    * Private, so INSTANCE is the only ChatHub.
    */
   private ChatHub() {
   }
}
