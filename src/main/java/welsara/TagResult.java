package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class TagResult {
   private final String fallback;
   private final String remaining;
   private final String inner;
   private final boolean found;

   public final String getFallback() {
      return this.fallback;
   }

   public final String getRemaining() {
      return this.remaining;
   }

   public final String getInner() {
      return this.inner;
   }

   public final boolean isFound() {
      return this.found;
   }

   public TagResult(@NotNull String fallback, @NotNull String remaining, @Nullable String inner, boolean found) {
      this.fallback = fallback;
      this.remaining = remaining;
      this.inner = inner;
      this.found = found;
   }

   public TagResult(String fallback, String remaining, String inner, boolean found, int mask, DefaultConstructorMarker marker) {
      this(fallback, remaining, (mask & 4) != 0 ? null : inner, (mask & 8) != 0 ? false : found);
   }
}
