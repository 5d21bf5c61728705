package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DeleteRecordsQuery extends Lambda implements Function0 {
   protected final Database database;

   @Override
   public final Object invoke() {
      return Database.query$default(this.database, SqlDialect.DELETE, null, false, 6, null);
   }

   DeleteRecordsQuery(Database database) {
      super(0);
      this.database = database;
   }
}
