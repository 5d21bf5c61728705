package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The servers that a lockdown command names; none named means the default.
 */
final class TargetKind {
   protected static final Companion Companion = new Companion();
   private final String message;

   public final @Nullable String getMessage() {
      return this.message;
   }

   /**
    * Null when no server is named; TargetResolver always builds it that way.
    */
   TargetKind(@Nullable String message) {
      this.message = message;
   }

   static final class Companion {
      /**
       * The server of the command, or the key when the server has no name.
       */
      public final String defaultMessage(@NotNull String key, @Nullable String serverName, @NotNull PlatformSender sender) {
         // The sender is not consulted; a null server name falls back to the key.
         return serverName != null ? serverName : key;
      }

      private Companion() {
      }
   }
}
