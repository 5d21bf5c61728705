/*
 * Carries what reading a tag yields: an event key, the text left over, optional inner text and
 * whether a tag was found.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class TagResult {
   private final String eventKey;
   private final String remaining;
   private final String inner;
   private final boolean found;

   public final String getEventKey() {
      return this.eventKey;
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

   public TagResult(@NotNull String eventKey, @NotNull String remaining, @Nullable String inner, boolean found) {
      this.eventKey = eventKey;
      this.remaining = remaining;
      this.inner = inner;
      this.found = found;
   }

   /**
    * Bits of mask reset arguments to their defaults. Bit 4 makes inner null and bit 8 makes found
    * false, so mask 12 always yields null and false. Other bits change nothing, and marker is
    * ignored.
    */
   public TagResult(String eventKey, String remaining, String inner, boolean found, int mask, DefaultConstructorMarker marker) {
      this(eventKey, remaining, (mask & 4) != 0 ? null : inner, (mask & 8) != 0 ? false : found);
   }
}
