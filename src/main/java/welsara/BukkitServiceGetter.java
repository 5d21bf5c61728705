/*
 * Deferred lookup that, each time it is invoked, asks the connector's plugin for its LoginHandler
 * service and returns it cast to that type.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BukkitServiceGetter extends Lambda implements Function0 {
   protected final DatabaseConnector session;

   @Override
   public Object invoke() {
      return this.getService();
   }

   public final LoginHandler getService() {
      return (LoginHandler)this.session.plugin.getService(LoginHandler.class);
   }

   BukkitServiceGetter(DatabaseConnector connector) {
      super(0);
      this.session = connector;
   }
}
