/*
 * A Runnable that sends one fixed text to one player when run, so the send can be scheduled.
 */
package welsara;

final class PluginMessageTask implements Runnable {
   protected final PlatformSender player;
   protected final String message;

   @Override
   public void run() {
      this.player.sendMessage(this.message);
   }

   PluginMessageTask(PlatformSender player, String message) {
      this.player = player;
      this.message = message;
   }
}
