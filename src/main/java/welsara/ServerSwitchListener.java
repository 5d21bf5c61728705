/*
 * A Velocity event listener that feeds mute checks and a queue from proxy connections. Pre-connect
 * events that are still allowed get an async PreConnectTask, which the proxy waits on. Chat and
 * player commands go to the mute store's handleChat. Each completed connection to a server that is
 * not excluded runs an EnqueueEntryTask and may enqueue the player on the SqlQueueWorker. Services
 * come from the PluginHost once, in the constructor.
 */
package welsara;

import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

final class ServerSwitchListener {
    @Subscribe
    public final EventTask onPreConnect(@NotNull ServerPreConnectEvent e) {
        // A connection that is already denied gets no task; returning null lets the event finish
        // without waiting.
        if (!e.getResult().isAllowed()) return null;
        return EventTask.async(new PreConnectTask(this, e));
    }

    // A muted player's chat, and the commands that a mute covers, are refused.
    @Subscribe
    public final void onChat(@NotNull PlayerChatEvent e) {
        ((MuteManager) Services.holder.get().getService(MuteManager.class)).getStore().handleChat(e, e.getMessage(), Services.holder.get().wrap(e.getPlayer()));
    }

    @Subscribe
    public final void onCommand(@NotNull CommandExecuteEvent e) {
        if (e.getCommandSource() instanceof Player) {
            ((MuteManager) Services.holder.get().getService(MuteManager.class)).getStore().handleChat(e, '/' + e.getCommand(), Services.holder.get().wrap(e.getCommandSource()));
        }
    }

    @Subscribe
    public final void onServerConnected(@NotNull ServerConnectedEvent e) {
        PlatformSender player = Services.holder.get().wrap(e.getPlayer());

        Set excludedServers = this.settings.getSettings().getExcludedServers();
        RegisteredServer server = e.getServer();
        Intrinsics.checkNotNullExpressionValue(server, strings[0]);
        String string = server.getServerInfo().getName();
        Locale locale = Locale.ENGLISH;
        if (string == null) throw new NullPointerException(strings[1]);
        // Server names are lowercased with Locale.ENGLISH before the lookup, so the excluded set
        // is matched in lowercase.
        if (excludedServers.contains(string.toLowerCase(locale))) return;

        // run() executes on this thread, so the entry task finishes before the permission check
        // and applies even to players who end up not queued.
        new EnqueueEntryTask(Services.holder.get(), player.getName(), player.getUuid().toString(), player.getIp()).run();

        // players holding either permission are not queued
        for (String name : new String[]{strings[2], strings[3]}) {
            if (player.hasPermission(name)) {
                return;
            }
        }

        Intrinsics.checkNotNullExpressionValue(player, strings[4]);
        // Only players who are outside the excluded servers and hold neither permission reach the
        // queue, with their name, UUID text and IP.
        this.handler.enqueue(player.getName(), player.getUuid().toString(), player.getIp());
    }

    private final SqlQueueWorker handler;
    private final DebugLogger settings;
    private final LoginHandler tracker;
    private final DatabaseConnector repository;

    public final SqlQueueWorker getHandler() {
        return handler;
    }

    public final DebugLogger getSettings() {
        return settings;
    }

    public final LoginHandler getTracker() {
        return tracker;
    }

    public final DatabaseConnector getRepository() {
        return repository;
    }

    /**
     * Each service is looked up once here, so the host must already hold all four when the
     * listener is built.
     */
    public ServerSwitchListener(@NotNull PluginHost services) {
        super();
        this.handler = (SqlQueueWorker) services.getService(SqlQueueWorker.class);
        this.settings = (DebugLogger) services.getService(DebugLogger.class);
        this.tracker = (LoginHandler) services.getService(LoginHandler.class);
        this.repository = (DatabaseConnector) services.getService(DatabaseConnector.class);
    }

    private static String[] strings;

    private static final void decodeStrings() {
        strings = new String[]{StringDecoder.decode("", -39671727),
                StringDecoder.decode("", -785352890),
                StringDecoder.decode("",
                        -328973999),
                StringDecoder.decode("",
                        -1361711908),
                StringDecoder.decode("",
                        -716409603)};
    }

    static {
        decodeStrings();
    }
}
