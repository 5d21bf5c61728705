package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the staff who are online of a punishment that was just recorded.
 */
final class PunishmentBroadcaster {
    protected static final PunishmentBroadcaster instance = new PunishmentBroadcaster();

    public final void broadcast(@NotNull PluginHost plugin, @NotNull PlayerData entry) {
        LoginHandler handler = (LoginHandler) plugin.getService(LoginHandler.class);
        // Each online player is passed to sendRecord. The database is fetched for each player and
        // needs a current session on this thread.
        for (PlatformSender player : plugin.getOnlinePlayers()) {
            handler.sendRecord(player, entry, plugin.getDatabase(), 0);
        }
    }

    private PunishmentBroadcaster() {
    }
}
