package welsara;

final class SourceValueSupplier extends SuspendLambdaBase implements ChatFilter {

   protected final NamePair source;

   @Override
   public final Object get() {
      return this.source.getValue();
   }

   SourceValueSupplier(NamePair source) {
      super(0);
      this.source = source;
   }
}
