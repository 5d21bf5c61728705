/*
 * Presents a BungeeCord sender as a platform sender, turning legacy colour-coded strings into text
 * components for chat and kicks; proxied players supply UUID, address, current server and plugin
 * data, while other senders count as console.
 */
package welsara;

import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

@PlatformOnly(1)
final class BungeeSenderWrapper implements PlatformSender {
    private final CommandSender handle;

    BungeeSenderWrapper(CommandSender handle) {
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
        // Non-players get the shared NIL_UUID constant.
        return this.isPlayer() ? ((ProxiedPlayer) this.handle).getUniqueId() : NIL_UUID;
    }

    @Override
    public String getIp() {
        // Only players yield an address; console yields null.
        return this.isPlayer() ? ((ProxiedPlayer) this.handle).getAddress().getAddress().getHostAddress() : null;
    }

    @Override
    public String getServerName() {
        // A player who is not yet on a backend server has no server, so null is returned then as
        // well as for console.
        return this.isPlayer() && ((ProxiedPlayer) this.handle).getServer() != null ? ((ProxiedPlayer) this.handle).getServer().getInfo().getName() : null;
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
        return this.handle instanceof ProxiedPlayer;
    }

    @Override
    public boolean isOnline() {
        return !this.isPlayer() || ((ProxiedPlayer) this.handle).isConnected();
    }

    @Override
    public void sendMessage(String message) {
        // fromLegacyText turns section-sign colour codes into components, so callers can keep
        // passing strings in that format.
        this.handle.sendMessage(TextComponent.fromLegacyText(message));
    }

    @Override
    public void disconnect(String message) {
        if (this.isPlayer()) {
            ((ProxiedPlayer) this.handle).disconnect(TextComponent.fromLegacyText(message));
        }
    }

    @Override
    public void sendPluginMessage(String channel, byte[] content) {
        // Plugin data and disconnects only reach players; other senders ignore them.
        if (this.isPlayer()) {
            ((ProxiedPlayer) this.handle).sendData(channel, content);
        }
    }
}
