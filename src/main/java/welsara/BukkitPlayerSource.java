/*
 * Lists the players online on a Bukkit server as platform senders, reading the server's online
 * collection on every call with no caching. The host plugin must be a BukkitPlugin, or the casts
 * fail.
 */
package welsara;

import java.util.Collection;

import org.bukkit.entity.Player;

@PlatformOnly(
   value = 0
)
class BukkitPlayerSource extends SubTask {
   @Override
   public int getSize() {
      return ((BukkitPlugin)this.plugin).getServer().getOnlinePlayers().size();
   }

   @Override
   public PlatformSender[] getSenders() {
      Collection onlinePlayers = ((BukkitPlugin)this.plugin).getServer().getOnlinePlayers();
      // With no one online, the shared PlatformSender.EMPTY array is returned instead of a new
      // zero-length array.
      if(onlinePlayers.isEmpty()) {
         return PlatformSender.EMPTY;
      }

      PlatformSender[] senders = new PlatformSender[onlinePlayers.size()];
      int index = 0;
      for(Player player : (Collection<Player>)onlinePlayers) {
         senders[index++] = this.plugin.wrap(player);
      }

      return senders;
   }

   public BukkitPlayerSource(PluginHost pluginHost) {
      super(pluginHost);
   }

   @Override
   public void onEnable() {
   }
}
