/*
 * Zero-argument function that reads the captured Lazy on each call. The first call triggers its
 * computation, and later calls get the cached value.
 */
package welsara;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SourceValueSupplier extends Lambda implements Function0 {

   protected final Lazy source;

   @Override
   public final Object invoke() {
      return this.source.getValue();
   }

   SourceValueSupplier(Lazy source) {
      super(0);
      this.source = source;
   }
}
