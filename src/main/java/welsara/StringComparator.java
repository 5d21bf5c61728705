package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * Whether a server scope holds a server: an empty scope holds every server.
 */
final class StringComparator {
   public final boolean matches(@Nullable String scope, @Nullable String server) {
      return scope == null || scope.isEmpty() || scope.equalsIgnoreCase(server);
   }
}
