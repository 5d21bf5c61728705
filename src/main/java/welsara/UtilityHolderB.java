package welsara;

final class UtilityHolderB {
   private UtilityHolderB() {
   }

   public UtilityHolderB(ConfigHolder marker) {
      this();
   }
}
