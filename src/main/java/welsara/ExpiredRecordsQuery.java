package welsara;

final class ExpiredRecordsQuery extends SuspendLambdaBase implements ChatFilter {
   protected final Database database;

   @Override
   public final Object getServiceValue() {
      return Database.query$default(this.database, SqlDialect.EXPIRED, null, false, 6, null);
   }

   ExpiredRecordsQuery(Database database) {
      super(0);
      this.database = database;
   }
}
