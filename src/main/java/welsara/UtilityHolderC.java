package welsara;

final class UtilityHolderC {
   private UtilityHolderC() {
   }

   public UtilityHolderC(ConfigHolder marker) {
      this();
   }
}
