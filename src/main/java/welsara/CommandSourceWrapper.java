/*
 * Adapts a Velocity command source, either a player or any other sender, to the plugin's
 * PlatformSender interface. The source is held through a weak reference so the wrapper does not
 * keep it reachable, and every method that needs it re-reads the reference and returns early, or
 * gives null or false, once it has been cleared. The name and the player flag are fixed when the
 * wrapper is built, while the UUID, its string form and the IP address are looked up lazily and
 * cached. Plain messages are parsed as legacy colour-coded text, and JSON messages are parsed with
 * Adventure's Gson serializer.
 */
package welsara;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.LegacyChannelIdentifier;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.UUID;

import lombok.NonNull;

import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PlatformOnly(2)
class CommandSourceWrapper implements PlatformSender {
    private final VelocityPlugin plugin;
    private final boolean isPlayer;
    private final String name;
    /**
     * The reference is weak so the wrapper can outlive the source, for example a disconnected
     * player, without pinning it in memory; a cleared reference makes most methods below a no-op.
     */
    private final WeakReference sourceRef;
    /**
     * Starts as NIL_UUID and is replaced the first time getUuid reads a real id from a player;
     * non-player sources keep NIL_UUID.
     */
    private UUID uuid;
    private String uuidString;
    private String ipAddress;

    public CommandSourceWrapper(VelocityPlugin host, CommandSource handle) {
        this.plugin = host;
        this.isPlayer = handle instanceof Player;
        // Non-player sources all get the same fixed table entry as their name instead of a
        // username.
        this.name = this.isPlayer ? ((Player) handle).getUsername() : stringTable[0];
        this.sourceRef = new WeakReference(handle);
        this.uuid = NIL_UUID;
        this.uuidString = null;
    }

    public void dispatchCommand(String command) {
        Object src = this.sourceRef.get();
        if (src == null) {
            return;
        }
        // Executes the command on the proxy's command manager as the wrapped source; the returned
        // future is dropped, so neither the outcome nor a failure reaches the caller.
        this.plugin.getProxy().getCommandManager().executeAsync((CommandSource) src, command);
    }

    @Override
    public String getDisplayName() {
        return this.getName();
    }

    @Override
    public Object getHandle() {
        return this.sourceRef.get();
    }

    @Override
    public @Nullable String getIp() {
        // Only a non-null address is cached, so when resolveIp returns null, the next call tries
        // to resolve the address again.
        String ip = this.ipAddress;
        if (ip == null) {
            Object src = this.sourceRef.get();
            if (src == null) {
                return null;
            }

            ip = this.ipAddress = this.resolveIp((CommandSource) src);
        }

        return ip;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public @Nullable String getServerName() {
        CommandSource src = (CommandSource) this.sourceRef.get();
        if (src == null) {
            return null;
        }
        // Only a player can be connected to a backend server, so other senders get null.
        if (!this.isPlayer()) {
            return null;
        }

        Player player = (Player) src;
        // This is empty while the player has no current backend connection, which also gives null.
        Optional optional = player.getCurrentServer();
        if (!optional.isPresent()) {
            return null;
        }

        ServerConnection conn = (ServerConnection) optional.get();
        return conn.getServerInfo().getName();
    }

    @Override
    public @NonNull UUID getUuid() {
        UUID current = this.uuid;
        // The lookup runs only while the cache still holds NIL_UUID and the source is a player; if
        // the reference has been cleared, the NIL value is returned.
        if (current.equals(NIL_UUID) && this.isPlayer) {
            Object src = this.sourceRef.get();
            if (src == null) {
                return this.uuid;
            }

            UUID uuid = ((Player) src).getUniqueId();
            // A null id leaves the cached NIL_UUID in place, so a later call will try again.
            if (uuid != null) {
                this.uuid = uuid;
                return uuid;
            }
        }

        return this.uuid;
    }

    public String getUuidString() {
        String cached = this.uuidString;
        // The string is computed from getUuid and cached; it is recomputed when the cache is empty
        // or equals table entry 1.
        String uuidStr = cached == null || cached.equals(stringTable[1]) ? (this.uuidString = this.getUuid().toString()) : cached;
        return uuidStr;
    }

    @Override
    public boolean hasPermission(@Nullable String permission) {
        // A null permission counts as granted; otherwise a cleared source has no permissions at
        // all.
        if (permission == null) {
            return true;
        }

        CommandSource src = (CommandSource) this.sourceRef.get();
        return src != null && src.hasPermission(permission);
    }

    @Override
    public boolean isConsole() {
        return !this.isPlayer;
    }

    public boolean isOnline() {
        if (this.isPlayer) {
            Object src = this.sourceRef.get();
            if (src == null) {
                return false;
            }

            // A player counts as online only while its connection is active, whereas a non-player
            // counts as online for as long as the reference still holds it.
            return ((Player) src).isActive();
        } else return this.sourceRef.get() != null;
    }

    @Override
    public boolean isPlayer() {
        return this.isPlayer;
    }

    @Override
    public void disconnect(@NonNull String message) {
        // A null message is rejected with an exception before the source is read, even when the
        // source is already gone.
        if (message == null) {
            throw new NullPointerException(stringTable[2]);
        }
        CommandSource src = (CommandSource) this.sourceRef.get();
        if (src == null) {
            return;
        }
        // Only players can be disconnected, so for any other sender the call does nothing.
        if (!this.isPlayer()) {
            return;
        } else {
            Player player = (Player) src;
            player.disconnect(this.toComponent(message));
        }
    }

    public void sendJsonMessage(String jsonMessage) {
        CommandSource src = (CommandSource) this.sourceRef.get();
        if (src == null) {
            return;
        }
        // The text must be an Adventure JSON component; it is deserialized and sent to any kind of
        // source.
        net.kyori.adventure.text.serializer.gson.GsonComponentSerializer serializer = GsonComponentSerializer.gson();
        src.sendMessage(serializer.deserialize(jsonMessage));
    }

    @NotNull
    private final LegacyComponentSerializer createLegacySerializer() {
        // A new serializer is built on each call; it reads legacy section-sign codes and hex
        // colours written as repeated x-prefixed characters.
        return LegacyComponentSerializer.builder().useUnusualXRepeatedCharacterHexFormat().build();
    }

    @Override
    public void sendMessage(String message) {
        CommandSource src = (CommandSource) this.sourceRef.get();
        if (src == null) {
            return;
        }
        src.sendMessage(toComponent(message));
    }

    @NotNull
    private final TextComponent toComponent(String message) {
        return this.createLegacySerializer().deserialize(message);
    }

    @Override
    public void sendPluginMessage(String channel, byte[] content) {
        CommandSource src = (CommandSource) this.sourceRef.get();
        if (src == null) {
            return;
        }

        if (!this.isPlayer()) {
            return;
        }

        Player player = (Player) src;
        // The channel string is used as a legacy raw channel name, and the bytes go only to this
        // player's connection.
        player.sendPluginMessage(new LegacyChannelIdentifier(channel), content);
    }

    private final String resolveIp(CommandSource src) {
        // Only players have a remote address, so every other source resolves to null.
        if (!(src instanceof Player)) {
            return null;
        } else {
            Player player = (Player) src;
            InetSocketAddress socketAddr = player.getRemoteAddress();
            if (socketAddr == null) {
                return null;
            }

            InetAddress inetAddr = socketAddr.getAddress();
            return inetAddr == null ? null : inetAddr.getHostAddress();
        }
    }

    /**
     * Filled once in the static initializer, before any instance can read it.
     */
    private static String[] stringTable;

    private static final void initStringTable() {
        stringTable = new String[]{StringDecoder.decode("", -402250579), StringDecoder.decode("", -1863252536), StringDecoder.decode("", 790470778)};
    }

    static {
        initStringTable();
    }
}
