package welsara;

final class KeyedLookupSupplier extends SuspendLambdaBase implements ChatFilter {
   protected final DebugLogger source;
   protected final String key;

   @Override
   public final Object get() {
      return this.source.lookup(this.key);
   }

   KeyedLookupSupplier(DebugLogger source, String key) {
      super(0);
      this.source = source;
      this.key = key;
   }
}
