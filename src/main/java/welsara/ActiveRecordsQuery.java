package welsara;

final class ActiveRecordsQuery extends SuspendLambdaBase implements ChatFilter {
   protected final Database database;

   @Override
   public final Object getServiceValue() {
      return Database.query$default(this.database, SqlDialect.UPDATE, null, true, 2, null);
   }

   ActiveRecordsQuery(Database database) {
      super(0);
      this.database = database;
   }
}
