/*
 * Holds no state; the marker constructor only delegates to the private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class SqlQueueWorkerCompanion {
   private SqlQueueWorkerCompanion() {
   }

   public SqlQueueWorkerCompanion(DefaultConstructorMarker marker) {
      this();
   }
}
