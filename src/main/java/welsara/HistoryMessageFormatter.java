/*
 * Builds two ProtectedString statements for a given SqlDialect from fixed text pieces. The first
 * statement's column definition depends on whether the configured server name is a server driver.
 * Each call returns a new array of exactly two entries.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HistoryMessageFormatter extends Lambda implements Function1 {
   protected final DebugLogger info;

   @Override
   public Object invoke(Object value) {
      return this.invoke((SqlDialect)value);
   }

   public final ProtectedString[] invoke(@NotNull SqlDialect dialect) {
      ProtectedString[] result = new ProtectedString[2];
      SqlDialect first = dialect;
      int ignored = 0;
      // The dialect's text form comes right after the first fixed piece, so each dialect gets its
      // own first statement.
      String table = ProtectedString.unwrap(strings[0] + first);
      DebugLogger info = this.info;
      String columnStart = strings[1];
      // The length 32 appears inside the closing parenthesis in both branches, as piece + 32 +
      // ')'.
      int length = 32;
      String columnEnd = strings[2];
      // The table prefix from settings is used only in the server-driver branch; the other branch
      // leaves it out.
      String prefix = info.getSettings().getTablePrefix();
      int ignoredToo = 0;
      // The column definition differs depending on the configured driver
      result[0] = ProtectedString.wrap(ProtectedString.appendRaw(table,
            (DatabaseConnector.Companion.isServerDriver(info.getSettings().getServerName())
                  ? columnStart + strings[3] + length + ')' + prefix + columnEnd
                  : columnStart + strings[4] + length + ')' + columnEnd)));
      SqlDialect second = dialect;
      int ignoredThree = 0;
      // The second statement is built in three steps: the dialect text follows strings[5], then
      // strings[6] is added by appendAssignment, then strings[7] by appendChecked.
      result[1] = ProtectedString.wrap(ProtectedString.appendChecked(ProtectedString.appendAssignment(ProtectedString.unwrap(strings[5] + second), (CharSequence)strings[6]), (CharSequence)strings[7]));
      return result;
   }

   HistoryMessageFormatter(DebugLogger info) {
      super(1);
      this.info = info;
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{DecryptDeobfuscator.decrypt("", -766427148), DecryptDeobfuscator.decrypt("", -1282006533), DecryptDeobfuscator.decrypt("", -1198866054), DecryptDeobfuscator.decrypt("", 815603091), DecryptDeobfuscator.decrypt("", 1436482529), DecryptDeobfuscator.decrypt("", -546480127), DecryptDeobfuscator.decrypt("", 1804804675), DecryptDeobfuscator.decrypt("", -662269588)};
   }

   static {
      initStrings();
   }
}
