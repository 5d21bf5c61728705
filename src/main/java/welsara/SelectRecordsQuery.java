package welsara;

final class SelectRecordsQuery extends SuspendLambdaBase implements ChatFilter {
   protected final Database database;

   @Override
   public final Object getServiceValue() {
      return Database.query$default(this.database, SqlDialect.SELECT, null, false, 6, null);
   }

   SelectRecordsQuery(Database database) {
      super(0);
      this.database = database;
   }
}
