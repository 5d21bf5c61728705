/*
 * Refuses logins on Bukkit while a lockdown lasts. Each pre-login event looks up the login
 * handler's current broadcast task. If a task with a message is set, the login is refused with
 * that message.
 */
package welsara;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the lockdown on a Bukkit server: refuses the players who log in while it lasts.
 */
final class ServerBroadcast implements Listener, welsara.Listener {
   protected final PluginHost plugin;

   @EventHandler(priority = EventPriority.LOW)
   public final void onPreLogin(@NotNull AsyncPlayerPreLoginEvent event) {
      BroadcastTask lockdown = ((LoginHandler) this.plugin.getService(LoginHandler.class)).broadcastTask;
      // Only logins still allowed are touched, so a login already refused by an earlier listener
      // keeps that refusal. No task, or a task without a message, means no lockdown.
      if (event.getLoginResult() == AsyncPlayerPreLoginEvent.Result.ALLOWED && lockdown != null && lockdown.getMessage() != null) {
         lockdown.refuse(event, lockdown.getMessage().toString(), true);
      }
   }

   ServerBroadcast(@NotNull PluginHost plugin) {
      this.plugin = plugin;
   }
}
