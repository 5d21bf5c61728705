package welsara;

final class AccessTag {
   private AccessTag() {
   }

   public AccessTag(ConfigHolder marker) {
      this();
   }
}
