/*
 * Shared function that turns a SqlDialect into a ProtectedString. The dialect's text form is
 * placed after the first fixed piece, and the second piece is appended raw.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TitleFormatter extends Lambda implements Function1 {
   protected static final TitleFormatter INSTANCE;

   @Override
   public Object invoke(Object value) {
      return this.invoke((SqlDialect)value);
   }

   public final ProtectedString invoke(@NotNull SqlDialect dialect) {
      SqlDialect current = dialect;
      return ProtectedString.wrap(ProtectedString.appendRaw(ProtectedString.unwrap(strings[0] + current), (CharSequence)strings[1]));
   }

   TitleFormatter() {
      super(1);
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{DecryptDeobfuscator.decrypt("", -1328842533), DecryptDeobfuscator.decrypt("", 1441833375)};
   }

   static {
      initStrings();
      // INSTANCE is created after initStrings, so the shared function always finds its text pieces
      // filled in.
      INSTANCE = new TitleFormatter();
   }
}
