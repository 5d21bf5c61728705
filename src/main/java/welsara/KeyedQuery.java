package welsara;

final class KeyedQuery extends SuspendLambdaBase implements ChatFilter {
   protected final Database database;
   protected final String key;
   protected final FieldHolder holder;

   @Override
   public final Object getServiceValue() {
      return this.database.query(this.key, Mode.BY_KEY, (String)this.holder.value, false);
   }

   KeyedQuery(Database database, String key, FieldHolder holder) {
      super(0);
      this.database = database;
      this.key = key;
      this.holder = holder;
   }
}
