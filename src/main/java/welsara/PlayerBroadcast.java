/*
 * Velocity listener that checks the lockdown held by LoginHandler before a player connects to a
 * server, and refuses the connection with the lockdown's message.
 */
package welsara;

import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the lockdown on a Velocity proxy: refuses the players who join a locked server.
 */
final class PlayerBroadcast implements Listener {
   protected final PluginHost plugin;

   @Subscribe
   public final void onPreConnect(@NotNull ServerPreConnectEvent event) {
      BroadcastTask lockdown = ((LoginHandler) this.plugin.getService(LoginHandler.class)).broadcastTask;
      RegisteredServer server = event.getResult().getServer().orElse(null);
      // Refuses only a connection that is still allowed, and only when a lockdown with a message
      // exists and the target server is either unknown or has a name that matches the lockdown's
      // permission.
      if (event.getResult().isAllowed() && lockdown != null && lockdown.getMessage() != null && (server == null || ServerInfo.comparator.matches(server.getServerInfo().getName(), lockdown.getPermission()))) {
         lockdown.refuse(event, lockdown.getMessage().toString(), true);
      }
   }

   PlayerBroadcast(@NotNull PluginHost plugin) {
      this.plugin = plugin;
   }
}
