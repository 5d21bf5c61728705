package welsara;

final class DeleteRecordsQuery extends SuspendLambdaBase implements ChatFilter {
   protected final Database database;

   @Override
   public final Object getServiceValue() {
      return Database.query$default(this.database, SqlDialect.DELETE, null, false, 6, null);
   }

   DeleteRecordsQuery(Database database) {
      super(0);
      this.database = database;
   }
}
