package welsara;

import java.util.HashMap;

final class EmptyMapFactory extends SuspendLambdaBase implements ChatFilter {
   protected static final EmptyMapFactory INSTANCE = new EmptyMapFactory();

   @Override
   public Object getServiceValue() {
      return this.create();
   }

   public final HashMap create() {
      int ignored = 0;
      return new HashMap<>();
   }

   EmptyMapFactory() {
      super(0);
   }
}
