/*
 * Parses text into Integer or Long, in base 10 or a given radix, returning null rather than
 * throwing on empty, malformed or out-of-range input. The base-10 methods hand off to Kotlin's
 * toIntOrNull and toLongOrNull, while the radix methods share one negative-accumulation scheme
 * that differs only in width. Each method first null-checks its argument using a name taken from a
 * string table built when the class loads.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

class IntegerParser extends DoubleParser {
   private static String[] parserStrings;

   public static final Integer toIntegerOrNull(@NotNull String text) {
      Intrinsics.checkNotNullParameter(text, parserStrings[4]);
      return StringsKt.toIntOrNull(text, 10);
   }

   public static final Integer toIntegerRadix(@NotNull String text, int radix) {
      Intrinsics.checkNotNullParameter(text, parserStrings[5]);
      // checkRadix throws for a radix outside Kotlin's supported range, so the digit loop below
      // can rely on a valid base.
      CharsKt.checkRadix(radix);
      int length = text.length();
      if (length == 0) {
         return null;
      }

      char firstChar = text.charAt(0);
      int start;
      boolean isNegative;
      int lowerLimit;
      // Any first character below '0' is treated as a possible sign: a lone sign, or any such
      // character other than '-' or '+', yields null.
      if (Intrinsics.compare(firstChar, 48) < 0) {
         if (length == 1) {
            return null;
         }

         start = 1;
         if (firstChar == '-') {
            isNegative = true;
            // Only negative input may reach Integer.MIN_VALUE; unsigned or '+' input is held to
            // -Integer.MAX_VALUE so the final negation cannot overflow.
            lowerLimit = Integer.MIN_VALUE;
         } else {
            if (firstChar != '+') {
               return null;
            }

            isNegative = false;
            lowerLimit = -2147483647;
         }
      } else {
         start = 0;
         isNegative = false;
         lowerLimit = -2147483647;
      }

      // The value is accumulated negatively so that MIN_VALUE stays representable.
      int limitForMaxRadix = -59652323;
      int limit = limitForMaxRadix;
      int result = 0;

      for (int index = start; index < length; ++index) {
         int nextDigit = CharsKt.digitOf(text.charAt(index), radix);
         if (nextDigit < 0) {
            return null;
         }

         // The starting limit is a loose bound; the first time result falls below it, the exact
         // bound lowerLimit / radix is computed, and falling below that bound means result * radix
         // would overflow.
         if (result < limit) {
            if (limit != limitForMaxRadix) {
               return null;
            }

            limit = lowerLimit / radix;
            if (result < limit) {
               return null;
            }
         }

         int nextResult = result * radix;
         // Comparing against lowerLimit + nextDigit keeps the subtraction from overflowing. In
         // base 10, "2147483648" reaches -214748364, times 10 gives -2147483640, which is below
         // -2147483647 + 8, so the result is null; with '-', the bound is -2147483648 + 8, so the
         // value is accepted as MIN_VALUE.
         if (nextResult < lowerLimit + nextDigit) {
            return null;
         }

         result = nextResult - nextDigit;
      }

      // The negative accumulator is returned as is for '-' input and negated otherwise.
      return isNegative ? Integer.valueOf(result) : Integer.valueOf(-result);
   }

   public static final Long toLongOrNull(@NotNull String text) {
      Intrinsics.checkNotNullParameter(text, parserStrings[6]);
      return StringsKt.toLongOrNull(text, 10);
   }

   /**
    * Follows the Integer radix version step for step in long arithmetic, so "-9223372036854775808"
    * yields Long.MIN_VALUE while the same digits without the sign yield null.
    */
   public static final Long toLongRadix(@NotNull String text, int radix) {
      Intrinsics.checkNotNullParameter(text, parserStrings[7]);
      CharsKt.checkRadix(radix);
      int length = text.length();
      if (length == 0) {
         return null;
      }

      char firstChar = text.charAt(0);
      int start;
      boolean isNegative;
      long lowerLimit;
      if (Intrinsics.compare(firstChar, 48) < 0) {
         if (length == 1) {
            return null;
         }

         start = 1;
         if (firstChar == '-') {
            isNegative = true;
            lowerLimit = Long.MIN_VALUE;
         } else {
            if (firstChar != '+') {
               return null;
            }

            isNegative = false;
            lowerLimit = -9223372036854775807L;
         }
      } else {
         start = 0;
         isNegative = false;
         lowerLimit = -9223372036854775807L;
      }

      // The value is accumulated negatively so that MIN_VALUE stays representable.
      long limitForMaxRadix = -256204778801521550L;
      long limit = limitForMaxRadix;
      long result = 0L;

      for (int index = start; index < length; ++index) {
         int nextDigit = CharsKt.digitOf(text.charAt(index), radix);
         if (nextDigit < 0) {
            return null;
         }

         if (result < limit) {
            if (limit != limitForMaxRadix) {
               return null;
            }

            limit = lowerLimit / radix;
            if (result < limit) {
               return null;
            }
         }

         long nextResult = result * radix;
         if (nextResult < lowerLimit + nextDigit) {
            return null;
         }

         result = nextResult - nextDigit;
      }

      return isNegative ? Long.valueOf(result) : Long.valueOf(-result);
   }

   private static void initStrings() {
      parserStrings = new String[]{StringDecoder.decode("",-2081087937), StringDecoder.decode("",-1192566925), StringDecoder.decode("",417247443), StringDecoder.decode("",-1028854038), StringDecoder.decode("",-533846398), StringDecoder.decode("",14453791), StringDecoder.decode("",-503408890), StringDecoder.decode("",-309298258), StringDecoder.decode("",-1775854541), StringDecoder.decode("",1426354765)};
   }

   static {
      initStrings();
   }
}
