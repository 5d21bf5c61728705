/*
 * Wraps BungeeCord's proxy API behind methods that take plain Objects and cast them to
 * ServerConnectEvent or Cancellable, with one INSTANCE serving every caller. Group and permission
 * checks both start from the groups that the proxy's configuration lists under a player's name and
 * under the UUID, merged into one set.
 */
package welsara;

import java.util.Collection;
import java.util.HashSet;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Cancellable;

import org.jetbrains.annotations.NotNull;

/**
 * The plug-in's BungeeCord calls; {@link VelocityHelper} is its Velocity twin.
 */
final class LegacyServerCheck {

    protected static final LegacyServerCheck INSTANCE = new LegacyServerCheck();

    public final Object findPlugin(@NotNull String name) {
        return ProxyServer.getInstance().getPluginManager().getPlugin(name);
    }

    public final boolean isOnlineMode() {
        return ProxyServer.getInstance().getConfig().isOnlineMode();
    }

    /**
     * Whether the proxy has servers behind it to pass a punishment on to.
     */
    public final boolean isAvailable() {
        return !this.getServerNames().isEmpty();
    }

    public final Collection getServerNames() {
        return ProxyServer.getInstance().getServers().keySet();
    }

    /**
     * Sends to the player who is connecting in the event; a target that is not a
     * ServerConnectEvent fails with ClassCastException.
     */
    public final void sendMessage(@NotNull Object target, @NotNull CharSequence msg) {
        ((ServerConnectEvent) target).getPlayer().sendMessage(TextComponent.fromLegacyText(msg.toString()));
    }

    /**
     * Bit 8 of mask forces disconnect to true: mask 8 disconnects whatever was passed, and mask 0
     * keeps the argument. prefix and marker are not used.
     */
    public static void cancelEventWithDefaults(LegacyServerCheck helper, Object event, CharSequence msg, CharSequence prefix, boolean disconnect, int mask, Object marker) {
        if ((mask & 8) != 0) {
            disconnect = true;
        }
        helper.denyEvent(event, msg, disconnect);
    }

    /**
     * The event is cancelled first and must be Cancellable; the disconnect step applies only to a
     * ServerConnectEvent.
     */
    public final void denyEvent(@NotNull Object event, CharSequence msg, boolean disconnect) {
        ((Cancellable) event).setCancelled(true);
        if (event instanceof ServerConnectEvent) {
            ProxiedPlayer player = ((ServerConnectEvent) event).getPlayer();
            // Only disconnect players who are not yet connected to any server
            if (disconnect && player.getServer() == null) {
                player.disconnect(TextComponent.fromLegacyText(msg.toString()));
            }
        }
    }

    public final StringTriple readLogin(@NotNull Object event) {
        ProxiedPlayer player = ((ServerConnectEvent) event).getPlayer();
        // Name, UUID in text form and the textual IP of the player's remote address, in that
        // order.
        return new StringTriple(player.getName(), player.getUniqueId().toString(), player.getAddress().getAddress().getHostAddress());
    }

    public final String getServerName(@NotNull Object event) {
        return ((ServerConnectEvent) event).getTarget().getName();
    }

    public final boolean checkEntry(@NotNull String name, @NotNull String uuid, @NotNull String group) {
        // True when the group is listed under either the name or the UUID.
        return this.getGroups(name, uuid).contains(group);
    }

    public final boolean hasPermission(@NotNull String name, @NotNull String uuid, @NotNull String permission) {
        for (String group : this.getGroups(name, uuid)) {
            // Returns at the first group whose configured permissions hold the permission; with no
            // groups, or no match, the result is false.
            if (ProxyServer.getInstance().getConfigurationAdapter().getPermissions(group).contains(permission)) {
                return true;
            }
        }
        return false;
    }

    // The groups that BungeeCord's configuration gives the player, under the name or the UUID
    private final Collection<String> getGroups(String name, String uuid) {
        ConfigurationAdapter config = ProxyServer.getInstance().getConfigurationAdapter();
        // Copying into a HashSet drops a group listed under both keys and keeps addAll off the
        // configuration's own collection.
        Collection<String> groups = new HashSet<>(config.getGroups(name));
        groups.addAll(config.getGroups(uuid));
        return groups;
    }

    private LegacyServerCheck() {
    }
}
