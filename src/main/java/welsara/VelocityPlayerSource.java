package welsara;

import com.velocitypowered.api.proxy.Player;

import java.util.Collection;

@PlatformOnly(
   value = 2
)
class VelocityPlayerSource extends SubTask {
   @Override
   public int getSize() {
      return this.getAllPlayers2().size();
   }

   private final Collection getAllPlayers2() {
      return ((VelocityPlugin)this.plugin).getProxy().getAllPlayers();
   }

   @Override
   public CommandSender2[] getSenders() {
      PluginHost host = this.plugin;
      Collection players = this.getAllPlayers2();
      if(players.isEmpty()) {
         return CommandSender2.EMPTY;
      }

      CommandSender2[] senders = new CommandSender2[players.size()];
      int index = 0;
      for(Player player : (Collection<Player>)players) {
         senders[index++] = host.wrap(player);
      }

      return senders;
   }

   public VelocityPlayerSource(PluginHost pluginHost) {
      super(pluginHost);
   }

   @Override
   public void onEnable() {
   }
}
