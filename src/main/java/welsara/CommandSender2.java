package welsara;

import java.util.UUID;

/**
 * A player or the console, as the plug-in sees it on every platform.
 */
interface CommandSender2 {
    CommandSender2[] EMPTY = new CommandSender2[0];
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

    void sendMessage(String message);

    void disconnect(String message);

    void sendPluginMessage(String channel, byte[] content);
}
