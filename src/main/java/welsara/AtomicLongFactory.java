/*
 * Shared no-argument function that returns a new AtomicLong, starting at zero, on each call, so
 * every caller gets its own counter.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AtomicLongFactory extends Lambda implements Function0 {
   protected static final AtomicLongFactory INSTANCE = new AtomicLongFactory();

   @Override
   public Object invoke() {
      return this.create();
   }

   public final AtomicLong create() {
      return new AtomicLong();
   }

   AtomicLongFactory() {
      super(0);
   }
}
