package welsara;

final class ConfigSupplier extends LambdaBase implements ChatFilter {
   protected final PeriodicSyncTask plugin;

   @Override
   public Object compute() {
      return this.getSettings();
   }

   public final DatabaseConnector getSettings() {
      return (DatabaseConnector)this.plugin.plugin.getService(DatabaseConnector.class);
   }

   ConfigSupplier(PeriodicSyncTask task) {
      super(0);
      this.plugin = task;
   }
}
