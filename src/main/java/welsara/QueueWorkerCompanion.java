/*
 * Empty holder whose marker-taking constructor just delegates to the private no-argument one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class QueueWorkerCompanion {
   private QueueWorkerCompanion() {
   }

   public QueueWorkerCompanion(DefaultConstructorMarker marker) {
      this();
   }
}
