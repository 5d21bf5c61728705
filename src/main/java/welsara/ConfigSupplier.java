/*
 * Supplier that fetches the DatabaseConnector service from the task's plugin host on every call;
 * nothing is cached, so each invocation repeats the service lookup.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigSupplier extends Lambda implements Function0 {
   protected final PeriodicSyncTask plugin;

   @Override
   public Object invoke() {
      return this.getConnector();
   }

   public final DatabaseConnector getConnector() {
      return (DatabaseConnector)this.plugin.plugin.getService(DatabaseConnector.class);
   }

   ConfigSupplier(PeriodicSyncTask task) {
      super(0);
      this.plugin = task;
   }
}
