/*
 * Passes each chat event that is not yet cancelled to the mute manager's store, along with the
 * message and the sender wrapped by the plugin host. Events from connections that are not players
 * are left untouched.
 */
package welsara;

import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;
import net.md_5.bungee.api.plugin.Listener;

public final class ChatListener implements Listener {
    private final MuteManager muteManager;
    private final PluginHost plugin;

    /**
     * Priority -68 sorts below BungeeCord's LOWEST (-64), so this handler runs before handlers at
     * any standard priority.
     */
    @EventHandler(priority=-68)
    public final void onChat(@NotNull ChatEvent event) {
        int cancelled = event.isCancelled() ? 1 : 0;
        if (cancelled != 0) {
            return;
        }
        Connection sender = event.getSender();
        // Senders that are not players, such as server connections, become null here, and the
        // event is skipped.
        Object senderPlayer = sender instanceof ProxiedPlayer ? sender : null;
        ProxiedPlayer proxiedPlayer = (ProxiedPlayer)senderPlayer;
        if (proxiedPlayer != null) {
            this.muteManager.getStore().handleChat(event, event.getMessage(), this.plugin.wrap(proxiedPlayer));
        }
    }

    public ChatListener(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        // The mute manager is looked up once here, so the host must already provide it when this
        // listener is built.
        this.muteManager = (MuteManager) this.plugin.getService(MuteManager.class);
    }
}
