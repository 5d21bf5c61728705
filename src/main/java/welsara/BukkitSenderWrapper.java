/*
 * Presents a Bukkit command sender as a platform sender: players supply their UUID, address, kicks
 * and plugin messages, while any non-player sender counts as console and gets neutral values.
 */
package welsara;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@PlatformOnly(0)
final class BukkitSenderWrapper implements PlatformSender {
    private final BukkitPlugin plugin;
    private final CommandSender handle;

    BukkitSenderWrapper(BukkitPlugin plugin, CommandSender handle) {
        this.plugin = plugin;
        this.handle = handle;
    }

    @Override
    public String getName() {
        return this.handle.getName();
    }

    @Override
    public String getDisplayName() {
        return this.getName();
    }

    @Override
    public UUID getUuid() {
        // Non-players get the shared NIL_UUID constant instead of null.
        return this.isPlayer() ? ((Player) this.handle).getUniqueId() : NIL_UUID;
    }

    @Override
    public String getIp() {
        InetSocketAddress address = this.isPlayer() ? ((Player) this.handle).getAddress() : null;
        // Either the socket address or its InetAddress may be null; both cases give a null IP
        // rather than an exception.
        return address == null || address.getAddress() == null ? null : address.getAddress().getHostAddress();
    }

    @Override
    public String getServerName() {
        // A Bukkit plug-in runs inside a single server, so no server name is reported.
        return null;
    }

    @Override
    public Object getHandle() {
        return this.handle;
    }

    @Override
    public boolean hasPermission(String permission) {
        // A null permission counts as granted.
        return permission == null || this.handle.hasPermission(permission);
    }

    @Override
    public boolean isConsole() {
        return !this.isPlayer();
    }

    @Override
    public boolean isPlayer() {
        return this.handle instanceof Player;
    }

    @Override
    public boolean isOnline() {
        // Console and other non-player senders count as online.
        return !this.isPlayer() || ((Player) this.handle).isOnline();
    }

    @Override
    public void sendMessage(String message) {
        this.handle.sendMessage(message);
    }

    @Override
    public void disconnect(String message) {
        // Kicks and plugin messages only apply to players; for any other sender these calls do
        // nothing.
        if (this.isPlayer()) {
            ((Player) this.handle).kickPlayer(message);
        }
    }

    @Override
    public void sendPluginMessage(String channel, byte[] content) {
        if (this.isPlayer()) {
            ((Player) this.handle).sendPluginMessage(this.plugin, channel, content);
        }
    }
}
