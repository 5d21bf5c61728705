package welsara;

final class UpdateRecordsQuery extends SuspendLambdaBase implements ChatFilter {
   protected final Database database;

   @Override
   public final Object getServiceValue() {
      return Database.query$default(this.database, SqlDialect.UPDATE, null, false, 6, null);
   }

   UpdateRecordsQuery(Database database) {
      super(0);
      this.database = database;
   }
}
