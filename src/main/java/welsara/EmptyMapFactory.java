/*
 * Shared no-argument function that returns a new, empty HashMap on each call, so no two callers
 * share a map.
 */
package welsara;

import java.util.HashMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyMapFactory extends Lambda implements Function0 {
   protected static final EmptyMapFactory INSTANCE = new EmptyMapFactory();

   @Override
   public Object invoke() {
      return this.create();
   }

   public final HashMap create() {
      return new HashMap<>();
   }

   EmptyMapFactory() {
      super(0);
   }
}
