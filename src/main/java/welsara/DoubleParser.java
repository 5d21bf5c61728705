/*
 * Parses text as a Double, returning null instead of throwing. A string table filled when the
 * class loads supplies the argument name that the null check reports.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

class DoubleParser extends StringConversionsBase {
   private static String[] stringTable;

   public static final Double toDoubleOrNull(@NotNull String text) {
      Intrinsics.checkNotNullParameter(text, stringTable[5]);

      Double result;
      try {
         // Only text matching the pattern reaches Double.parseDouble, and the catch still turns
         // any parser rejection into null.
         result = PatternHolder.PATTERN.matches((CharSequence)text) ? Double.parseDouble(text) : null;
      } catch (NumberFormatException e) {
         result = null;
      }

      return result;
   }

   private static void initStrings() {
      stringTable = new String[]{StringDecoder.decode("",-1808241688), StringDecoder.decode("",-732765308), StringDecoder.decode("",-1110472636), StringDecoder.decode("",-2052399797), StringDecoder.decode("",-1186133176), StringDecoder.decode("",-1321769827), StringDecoder.decode("",-219535611), StringDecoder.decode("",-760871817), StringDecoder.decode("",579031829), StringDecoder.decode("",-1046651663), StringDecoder.decode("",-368103114)};
   }

   static {
      initStrings();
   }
}
