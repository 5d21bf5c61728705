/*
 * Shared function that joins a Pair of CharSequences into one String, first part then second. A
 * null second part becomes the text "null" through String.valueOf, but a null first part throws.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StringConcatenator extends Lambda implements Function1 {
   protected static final StringConcatenator INSTANCE = new StringConcatenator();

   @Override
   public Object invoke(Object value) {
      return this.invoke((Pair)value);
   }

   public final CharSequence invoke(@NotNull Pair pair) {
      CharSequence first = (CharSequence)pair.getFirst();
      CharSequence second = (CharSequence)pair.getSecond();
      int ignored = 0;
      return (CharSequence)(first.toString() + String.valueOf(second));
   }

   StringConcatenator() {
      super(1);
   }
}
