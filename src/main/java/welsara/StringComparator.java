package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * Whether a server and a server scope or pattern meet: an empty scope holds every server.
 */
final class StringComparator {
   public final boolean matches(@Nullable String first, @Nullable String second) {
      // A null or empty side matches anything; otherwise names compare ignoring letter case.
      return first == null || second == null || first.isEmpty() || second.isEmpty() || first.equalsIgnoreCase(second);
   }
}
