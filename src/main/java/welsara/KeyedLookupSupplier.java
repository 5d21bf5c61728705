/*
 * Defers a lookup of the captured key on the DebugLogger until invoked. Each call repeats the
 * lookup, and nothing is cached.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class KeyedLookupSupplier extends Lambda implements Function0 {
   protected final DebugLogger source;
   protected final String key;

   @Override
   public final Object invoke() {
      return this.source.lookup(this.key);
   }

   KeyedLookupSupplier(DebugLogger source, String key) {
      super(0);
      this.source = source;
      this.key = key;
   }
}
