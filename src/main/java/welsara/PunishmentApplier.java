/*
 * On login, gathers the player's id, address and name and submits a PlayerJoinPunishmentTask to
 * the database connector. apply builds the punishment message through LoginHandler and disconnects
 * the sender through runSync.
 */
package welsara;

import java.net.InetSocketAddress;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Ref;

/**
 * Checks each player who joins a Bukkit server for a ban again, and sends a banned one away.
 */
final class PunishmentApplier implements Listener {
   protected final PluginHost plugin;

   /**
    * MONITOR priority lets every other handler act on the login first.
    */
   @EventHandler(priority = EventPriority.MONITOR)
   public final void onLogin(@NotNull PlayerLoginEvent event) {
      Player player = event.getPlayer();
      InetSocketAddress address = player.getAddress();
      // The address stays null when the player's socket address, or the address inside it, is
      // missing.
      String ip = address == null || address.getAddress() == null ? null : address.getAddress().getHostAddress();
      DatabaseConnector connector = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
      connector.submit(new PlayerJoinPunishmentTask(this, player, player.getUniqueId().toString(), ip, (DebugLogger) this.plugin.getService(DebugLogger.class), (LoginHandler) this.plugin.getService(LoginHandler.class), player.getName(), new Ref.BooleanRef(), connector));
   }

   public static final void apply(@NotNull PunishmentApplier punisher, @NotNull PlatformSender sender, @NotNull String uuid, @NotNull String name, String ip, @NotNull PlayerData data, @NotNull LoginHandler handler, @NotNull DebugLogger debug, @NotNull Database database) {
      String message = handler.buildPunishmentMessage(data, name, uuid, ip, null, -1, database).toString();
      // The message is built on the calling thread; only the disconnect is handed to runSync.
      punisher.plugin.runSync(() -> sender.disconnect(message));
   }

   PunishmentApplier(@NotNull PluginHost plugin) {
      this.plugin = plugin;
   }
}
