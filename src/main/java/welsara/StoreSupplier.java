/*
 * Supplies, when invoked, the database queue worker service of the given worker's plugin, looked
 * up again on each call.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StoreSupplier extends Lambda implements Function0 {
   protected final SqlQueueWorker worker;

   @Override
   public Object invoke() {
      return this.worker.plugin.getService(DatabaseQueueWorker.class);
   }

   StoreSupplier(SqlQueueWorker worker) {
      super(0);
      this.worker = worker;
   }
}
