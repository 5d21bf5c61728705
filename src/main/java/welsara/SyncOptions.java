/*
 * Holds no state; the marker constructor only delegates to the private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class SyncOptions {
   private SyncOptions() {
   }

   public SyncOptions(DefaultConstructorMarker marker) {
      this();
   }
}
