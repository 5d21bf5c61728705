/*
 * Each invoke asks the kept Database afresh for its count over SqlDialect.HISTORY; nothing is
 * cached, so every call runs the count again.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LegacyTotalReplacer extends Lambda implements Function0 {
   protected final Database database;

   @Override
   public final Object invoke() {
      return Database.count(this.database, SqlDialect.HISTORY, null, false, 6, null);
   }

   LegacyTotalReplacer(Database database) {
      super(0);
      this.database = database;
   }
}
