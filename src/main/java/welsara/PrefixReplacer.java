/*
 * A no-argument Kotlin function that, on each invoke, formats the first string of its pair through
 * Message.format and returns the result.
 */
package welsara;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrefixReplacer extends Lambda implements Function0 {
   protected final Pair affixes;

   @Override
   public final Object invoke() {
      return Message.format((String)this.affixes.getFirst());
   }

   PrefixReplacer(Pair affixes) {
      super(0);
      this.affixes = affixes;
   }
}
