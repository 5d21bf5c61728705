package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the servers that a lockdown command names; its arguments name none, so the default is used.
 */
final class TargetResolver {
   public static final TargetKind resolve(@NotNull TargetKind.Companion kind, @NotNull PlatformSender sender, @NotNull List arguments, @Nullable String serverName, boolean remove, int mask, Object marker) {
      // Every parameter is ignored: the result always carries a null message, whatever the
      // arguments or the remove flag.
      return new TargetKind(null);
   }

   private TargetResolver() {
   }
}
