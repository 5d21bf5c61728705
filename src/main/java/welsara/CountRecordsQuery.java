package welsara;

final class CountRecordsQuery extends SuspendLambdaBase implements ChatFilter {
   protected final Database database;

   @Override
   public final Object getServiceValue() {
      return Database.query$default(this.database, SqlDialect.EXPIRED, null, true, 2, null);
   }

   CountRecordsQuery(Database database) {
      super(0);
      this.database = database;
   }
}
