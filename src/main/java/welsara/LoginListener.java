/*
 * Handles Bukkit's asynchronous pre-login event by passing allowed logins to the login handler's
 * delegate, timing the call when debug flag 1 is on. The login handler, debug logger and database
 * connector are fetched from the plugin host once, at construction. If the plugin is neither
 * running nor enabled, the login is not passed on. Severe log lines built from the static message
 * table are written instead, with one extra line when debug settings are on.
 */
package welsara;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;

public final class LoginListener implements Listener {
    private final LoginHandler loginHandler;
    private final DebugLogger debugLogger;
    private final DatabaseConnector databaseService;
    private final PluginHost plugin;
    /**
     * Filled once by the static initializer. Entries 0 and 1 frame the timing text in
     * onPlayerPreLogin, 2 and 3 do the same in logLoginTiming, and 4 to 6 form handleLogin's
     * severe log lines.
     */
    private static String[] messages;

    static {
        loadMessages();
    }

    public final @NotNull LoginHandler getLoginHandler() {
        return this.loginHandler;
    }

    public final @NotNull DebugLogger getDebugLogger() {
        return this.debugLogger;
    }

    public final @NotNull DatabaseConnector getDatabaseService() {
        return this.databaseService;
    }

    @EventHandler(priority = EventPriority.LOW)
    public final void onPlayerPreLogin(@NotNull AsyncPlayerPreLoginEvent event) {
        // Elapsed nanoseconds are divided by 1000 twice to give milliseconds, for example
        // 2,500,000 ns becomes 2.5 before formatting.
        int timingEnabled = this.debugLogger.isDebugEnabled((byte) 1) ? 1 : 0;
        if (timingEnabled != 0) {
            long l = System.nanoTime();
            ((LoginListener) this).handleLogin(event);
            double d = (double) (System.nanoTime() - l) / 1000.0 / 1000.0;
            this.getDebugLogger().debug(messages[0] + TimeFormatter.format(d) + messages[1]);
        } else {
            this.handleLogin(event);
        }
    }

    /**
     * Times handleLogin the same way onPlayerPreLogin does, but frames the result with messages 2
     * and 3.
     */
    private final void logLoginTiming(AsyncPlayerPreLoginEvent event) {
        long l = System.nanoTime();
        int n = 0;
        this.handleLogin(event);
        double d = (double) (System.nanoTime() - l) / 1000.0 / 1000.0;
        this.getDebugLogger().debug(messages[2] + TimeFormatter.format(d) + messages[3]);
    }

    private final void handleLogin(AsyncPlayerPreLoginEvent event) {
        LoginHandler loginHandler;
        block4:
        {
            block3:
            {
                // Logins already refused by an earlier handler are left alone and produce no log
                // output.
                if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
                    return;
                }
                // A running plugin goes straight to the delegate. A plugin that is not running but
                // is enabled also reaches it.
                if (this.plugin.isRunning()) break block3;
                if (!this.plugin.isEnabled()) break block4;
            }
            this.loginHandler.delegate.handle(event);
            return;
        }
        // Reached only when the plugin is neither running nor enabled. The event's simple class
        // name is placed between messages 4 and 5.
        this.plugin.getLogger().severe(messages[4] + event.getClass().getSimpleName() + messages[5]);
        if (DebugSettings.isEnabled()) {
            this.plugin.getLogger().severe(messages[6]);
        }
    }

    public LoginListener(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        this.loginHandler = (LoginHandler) this.plugin.getService(LoginHandler.class);
        this.debugLogger = (DebugLogger) this.plugin.getService(DebugLogger.class);
        this.databaseService = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
    }

    /**
     * Static entry point that runs the private handleLogin on the given listener instance.
     */
    public static final /* synthetic */ void access$handleLogin(LoginListener $this, AsyncPlayerPreLoginEvent event) {
        $this.handleLogin(event);
    }

    private static final void loadMessages() {
        messages = new String[]{StringDecoder.decode("",
                1163537687), StringDecoder.decode("", -928043724),
                StringDecoder.decode("",
                1720576085), StringDecoder.decode("", 334869762),
                StringDecoder.decode("", 1774046116),
                StringDecoder.decode("",
                1773748673),
                StringDecoder.decode("",
                -1474624536)};
    }
}
