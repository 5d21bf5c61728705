package welsara;

final class InternalUtility {
   private InternalUtility() {
   }

   public InternalUtility(ConfigHolder marker) {
      this();
   }
}
