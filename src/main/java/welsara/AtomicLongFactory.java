package welsara;

import java.util.concurrent.atomic.AtomicLong;

final class AtomicLongFactory extends SuspendLambdaBase implements ChatFilter {
   protected static final AtomicLongFactory INSTANCE = new AtomicLongFactory();

   @Override
   public Object getServiceValue() {
      return this.create();
   }

   public final AtomicLong create() {
      return new AtomicLong();
   }

   AtomicLongFactory() {
      super(0);
   }
}
