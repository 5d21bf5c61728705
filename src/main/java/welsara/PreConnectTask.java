package welsara;

import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Runs the login check for a player who connects to a server of a Velocity proxy.
 */
final class PreConnectTask implements Runnable {
   protected final ServerSwitchListener listener;
   protected final ServerPreConnectEvent event;

   @Override
   public void run() {
      // The tracker's delegate is read when the task runs, not when it is built.
      this.listener.getTracker().delegate.handle(this.event);
   }

   /**
    * Holds the event so the check can run later on another thread.
    */
   PreConnectTask(@NotNull ServerSwitchListener listener, @NotNull ServerPreConnectEvent event) {
      this.listener = listener;
      this.event = event;
   }
}
