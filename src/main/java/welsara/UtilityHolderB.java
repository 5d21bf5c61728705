package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class UtilityHolderB {
   private UtilityHolderB() {
   }

   public UtilityHolderB(DefaultConstructorMarker marker) {
      this();
   }
}
