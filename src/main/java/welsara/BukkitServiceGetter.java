package welsara;

final class BukkitServiceGetter extends SuspendLambdaBase implements ChatFilter {
   protected final DatabaseConnector session;

   @Override
   public Object getServiceValue() {
      return this.getService();
   }

   public final LoginHandler getService() {
      return (LoginHandler)this.session.services.get(LoginHandler.class);
   }

   BukkitServiceGetter(DatabaseConnector connector) {
      super(0);
      this.session = connector;
   }
}
