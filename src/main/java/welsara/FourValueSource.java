package welsara;

final class FourValueSource extends RandomDelay {
   @Override
   public int nextBits(int bits) {
      return this.fourValue();
   }

   private final int fourValue() {
      return 4;
   }

   public FourValueSource() {
      super(0L, 1, null);
   }
}
