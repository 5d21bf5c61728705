/*
 * Shared function that turns a SqlDialect into a ProtectedString. The dialect's text form follows
 * the first fixed piece, and the second piece is appended raw.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NameFormatter extends Lambda implements Function1 {
   protected static final NameFormatter INSTANCE;

   @Override
   public Object invoke(Object value) {
      return this.invoke((SqlDialect)value);
   }

   public final ProtectedString invoke(@NotNull SqlDialect dialect) {
      SqlDialect current = dialect;
      int ignored = 0;
      return ProtectedString.wrap(ProtectedString.appendRaw(ProtectedString.unwrap(strings[0] + current), (CharSequence)strings[1]));
   }

   NameFormatter() {
      super(1);
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{DecryptDeobfuscator.decrypt("", 954672716), DecryptDeobfuscator.decrypt("", 1391288110)};
   }

   static {
      initStrings();
      // INSTANCE is created only after initStrings, so the shared function never sees a null
      // strings array.
      INSTANCE = new NameFormatter();
   }
}
