/*
 * Two-argument Kotlin function that finds, from a start index, the next occurrence of any captured
 * character, optionally ignoring case. It returns the position paired with a match length of 1, or
 * null when none is found.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class CharIndexFinder extends Lambda implements Function2 {
   protected final char[] chars;

   protected final boolean ignoreCase;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public Object invoke(Object o, Object o2) {
      return this.findIndex((CharSequence) o, ((Number) o2).intValue());
  }

   /**
    * indexOfAny yields -1 when nothing matches, which becomes null. For example, chars ',' and ';'
    * in "a;b" from 0 find index 1, which is passed to pairOf with 1.
    */
   public final Pair findIndex(@NotNull CharSequence sequence, int startIndex) {
      // A null sequence is reported with strings[0] as the parameter name.
      Intrinsics.checkNotNullParameter(sequence, strings[0]);
      int index = StringsKt.indexOfAny(sequence, this.chars, startIndex, this.ignoreCase);
      return index < 0 ? null : PairFactory.pairOf(index, 1);
   }

   CharIndexFinder(char[] chars, boolean ignoreCase) {
      super(2);
      this.chars = chars;
      this.ignoreCase = ignoreCase;
   }

   private static final void initStrings() {
      strings = new String[]{
              StringDecoder.decode("", -486511124)
      };
   }
}
