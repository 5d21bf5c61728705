package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class AccessTag {
   private AccessTag() {
   }

   public AccessTag(DefaultConstructorMarker marker) {
      this();
   }
}
