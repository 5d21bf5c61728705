/*
 * Gives every task and command one base: a plug-in reference fixed at construction, getters that
 * fetch shared services from it by class, and a static messenger shared by all instances. Several
 * getter names are aliases that return the same object, so a change to one service lookup changes
 * all of its aliases.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The base of the plug-in's commands and tasks: it reaches the running plug-in and its
 * components, and shares one messenger that answers the sender of the current command.
 */
abstract class AbstractTask implements Runnable {
    /**
     * Static, so every subclass instance writes through the same messenger and reads the same
     * current sender.
     */
    protected static final Output output = new Output();
    protected final PluginHost plugin;

    public AbstractTask(@NotNull PluginHost plugin) {
        this.plugin = plugin;
    }

    public static final void send(@NotNull PlatformSender sender, @NotNull CharSequence message) {
        output.send(sender, message);
    }

    /**
     * A no-op default, so a subclass only has to override it when it is handed to a scheduler as a
     * task.
     */
    @Override
    public void run() {
    }

    public final PluginHost getPlugin() {
        return this.plugin;
    }

    public final PluginHost getServer() {
        return this.getPlugin();
    }

    public final PluginHost getPlatform() {
        return this.getPlugin();
    }

    public final PluginHost plugin() {
        return this.getPlugin();
    }

    public final PluginHost getHost() {
        return this.getPlugin();
    }

    public final PlatformSender getSender() {
        // Returns whatever sender the shared messenger holds at the moment of the call, not one
        // stored in this task; the cast fails if it holds another type.
        return (PlatformSender) output.currentSender().get();
    }

    public final DebugLogger getDebugLogger() {
        return (DebugLogger) this.plugin.getService(DebugLogger.class);
    }

    public final DebugLogger getConfigContext() {
        return this.getDebugLogger();
    }

    public final DebugLogger getCore() {
        return this.getDebugLogger();
    }

    public final DebugLogger getContext() {
        return this.getDebugLogger();
    }

    public final DatabaseConnector getConnector() {
        return (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
    }

    public final DatabaseConnector getDatabase() {
        return this.getConnector();
    }

    public final DatabaseConnector getExecutor() {
        return this.getConnector();
    }

    public final LoginHandler getLoginHandler() {
        return (LoginHandler) this.plugin.getService(LoginHandler.class);
    }

    public final MuteManager getMuteManager() {
        return (MuteManager) this.plugin.getService(MuteManager.class);
    }
}
