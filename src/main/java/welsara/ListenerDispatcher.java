/*
 * A single instance implements the Events API. register and unregister look up the host's
 * PeriodicSyncTask service on every call and add or remove the listener there, while notify passes
 * one entry straight to the listener's entryAdded.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import welsara.api.Entry;
import welsara.api.Events;

final class ListenerDispatcher extends Events {
   protected static final ListenerDispatcher INSTANCE = new ListenerDispatcher();

   private ListenerDispatcher() {
   }

   @Override
   public void register(@NotNull Events.Listener listener) {
      ((PeriodicSyncTask)Services.getHost().getService(PeriodicSyncTask.class)).addListener(listener);
   }

   @Override
   public void unregister(@NotNull Events.Listener listener) {
      ((PeriodicSyncTask)Services.getHost().getService(PeriodicSyncTask.class)).removeListener(listener);
   }

   public final void notify(@NotNull Events.Listener listener, @NotNull Entry entry) {
      listener.entryAdded(entry);
   }
}
