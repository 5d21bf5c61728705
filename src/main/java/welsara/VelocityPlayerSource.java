/*
 * Lists every player connected to a Velocity proxy as platform senders, reading the proxy's player
 * collection on each call. The host plugin must be a VelocityPlugin.
 */
package welsara;

import com.velocitypowered.api.proxy.Player;

import java.util.Collection;

@PlatformOnly(
   value = 2
)
class VelocityPlayerSource extends SubTask {
   @Override
   public int getSize() {
      return this.getProxyPlayers().size();
   }

   private final Collection getProxyPlayers() {
      return ((VelocityPlugin)this.plugin).getProxy().getAllPlayers();
   }

   @Override
   public PlatformSender[] getSenders() {
      PluginHost host = this.plugin;
      Collection players = this.getProxyPlayers();
      // With no players connected, the shared PlatformSender.EMPTY array is returned instead of a
      // new empty array.
      if(players.isEmpty()) {
         return PlatformSender.EMPTY;
      }

      PlatformSender[] senders = new PlatformSender[players.size()];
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
