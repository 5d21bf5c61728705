/*
 * Lists the players connected to the BungeeCord proxy as wrapped platform senders, and reports the
 * proxy's online count as the size.
 */
package welsara;

import java.util.Collection;

import net.md_5.bungee.api.connection.ProxiedPlayer;

@PlatformOnly(1)
class BungeePlayerSource extends SubTask {
   @Override
   public int getSize() {
      return ((BungeePlugin)this.plugin).getProxy().getOnlineCount();
   }

   @Override
   public PlatformSender[] getSenders() {
      Collection players = ((BungeePlugin)this.plugin).getProxy().getPlayers();
      if(players.isEmpty()) {
         // An empty proxy returns the shared EMPTY array rather than allocating a new one.
         return PlatformSender.EMPTY;
      }

      PlatformSender[] senders = new PlatformSender[players.size()];
      int index = 0;
      for(ProxiedPlayer player : (Collection<ProxiedPlayer>)players) {
         senders[index++] = this.plugin.wrap(player);
      }

      return senders;
   }

   public BungeePlayerSource(PluginHost pluginHost) {
      super(pluginHost);
   }

   /**
    * Nothing to set up on enable; the players are read from the proxy on each call.
    */
   @Override
   public void onEnable() {
   }
}
