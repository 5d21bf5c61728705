package welsara;

import java.util.UUID;

/**
 * A player or the console, as the plug-in sees it on every platform.
 */
interface PlatformSender {
    /**
     * A shared zero-length array to return when there are no players.
     */
    PlatformSender[] EMPTY = new PlatformSender[0];
    UUID NIL_UUID = new UUID(0L, 0L);

    String getName();

    String getDisplayName();

    UUID getUuid();

    String getIp();

    String getServerName();

    Object getHandle();

    boolean hasPermission(String permission);

    boolean isConsole();

    boolean isPlayer();

    boolean isOnline();

    void sendMessage(String message);

    /**
     * Sends a text given as chat-component JSON; hosts with their own JSON text type override it.
     */
    default void sendJsonMessage(String json) {
        this.sendMessage(net.md_5.bungee.api.chat.TextComponent.toLegacyText(net.md_5.bungee.chat.ComponentSerializer.parse(json)));
    }

    void disconnect(String message);

    void sendPluginMessage(String channel, byte[] content);
}
