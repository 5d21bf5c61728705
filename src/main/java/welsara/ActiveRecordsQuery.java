/*
 * Deferred query that, when invoked with no arguments, returns Database.count for the BANS dialect
 * with its boolean argument true, run against the database captured at construction.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ActiveRecordsQuery extends Lambda implements Function0 {
   protected final Database database;

   @Override
   public final Object invoke() {
      return Database.count(this.database, SqlDialect.BANS, null, true, 2, null);
   }

   ActiveRecordsQuery(Database database) {
      super(0);
      this.database = database;
   }
}
