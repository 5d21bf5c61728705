package welsara;

final class StringFieldSupplier extends SuspendLambdaBase implements ChatFilter {

   protected final FieldHolder state;

   @Override
   public final Object get() {
      return (String) this.state.value;
   }

   StringFieldSupplier(FieldHolder state) {
      super(0);
      this.state = state;
   }
}
