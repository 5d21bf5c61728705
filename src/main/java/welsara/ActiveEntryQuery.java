package welsara;

final class ActiveEntryQuery extends LambdaBase implements ChatFilter {
   protected final Database database;
   protected final String playerName;
   protected final ArgHolder lookupKey;

   @Override
   public final Object compute() {
      return this.database.lookup(this.playerName, Mode.BAN, (String)this.lookupKey.value, false);
   }

   ActiveEntryQuery(Database database, String playerName, ArgHolder lookupKey) {
      super(0);
      this.database = database;
      this.playerName = playerName;
      this.lookupKey = lookupKey;
   }
}
