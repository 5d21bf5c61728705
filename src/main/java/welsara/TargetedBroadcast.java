/*
 * Refuses connects on a BungeeCord proxy while a lockdown lasts. Each server connect is checked
 * against the login handler's current broadcast task. A connect to a matching server is refused
 * with the lockdown's message.
 */
package welsara;

import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the lockdown on a BungeeCord proxy: refuses the players who join a locked server.
 */
public final class TargetedBroadcast implements Listener, welsara.Listener {
   protected final PluginHost plugin;

   @EventHandler(priority = EventPriority.LOW)
   public final void onConnect(@NotNull ServerConnectEvent event) {
      BroadcastTask lockdown = ((LoginHandler) this.plugin.getService(LoginHandler.class)).broadcastTask;
      // Events already cancelled are skipped. The server match ignores case and holds when either
      // name is null or empty, so a lockdown with no server value blocks connects to every server.
      if (!event.isCancelled() && lockdown != null && lockdown.getMessage() != null && ServerInfo.comparator.matches(event.getTarget().getName(), lockdown.getPermission())) {
         lockdown.refuse(event, lockdown.getMessage().toString(), true);
      }
   }

   TargetedBroadcast(@NotNull PluginHost plugin) {
      this.plugin = plugin;
   }
}
