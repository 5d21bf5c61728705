/*
 * Deferred query that returns Database.count for the WARNINGS dialect, passing false and 6 as its
 * flag and int arguments, on the captured database.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SelectRecordsQuery extends Lambda implements Function0 {
   protected final Database database;

   @Override
   public final Object invoke() {
      return Database.count(this.database, SqlDialect.WARNINGS, null, false, 6, null);
   }

   SelectRecordsQuery(Database database) {
      super(0);
      this.database = database;
   }
}
