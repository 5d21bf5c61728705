/*
 * Wraps one connector call as a Runnable: run() hands the stored database, a fixed true and the
 * stored sync flag to connect.
 */
package welsara;

final class DeferredCall implements Runnable {
   protected final DatabaseConnector target;
   protected final Database database;
   protected final boolean sync;

   @Override
   public final void run() {
      this.target.connect(this.database, true, this.sync);
   }

   DeferredCall(DatabaseConnector target, Database database, boolean sync) {
      this.target = target;
      this.database = database;
      this.sync = sync;
   }
}
