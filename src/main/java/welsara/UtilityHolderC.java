/*
 * Has only a private no-argument constructor, reached through the marker-taking one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class UtilityHolderC {
   private UtilityHolderC() {
   }

   public UtilityHolderC(DefaultConstructorMarker marker) {
      this();
   }
}
