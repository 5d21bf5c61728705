package welsara;

final class PluginMessageTask implements Runnable {
   protected final CommandSender2 player;
   protected final String message;

   @Override
   public void run() {
      this.player.sendMessage(this.message);
   }

   PluginMessageTask(CommandSender2 player, String message) {
      this.player = player;
      this.message = message;
   }
}
