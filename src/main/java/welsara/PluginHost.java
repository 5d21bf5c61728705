/*
 * Everything the shared code asks of the host platform: life cycle and identity, the data folder
 * and logger, registered modules and services, senders and online players, listener registration
 * and task scheduling. The default methods build on the abstract ones. getDatabase and
 * getDateFormat therefore need DatabaseConnector and DebugLogger to be reachable through
 * getService.
 */
package welsara;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

/**
 * The running plug-in, as each host starts it: {@link VelocityPlugin} (platform 2),
 * {@link BukkitPlugin} (platform 0) and {@link BungeePlugin} (platform 1).
 */
interface PluginHost {
    PluginModule[] NO_MODULES = new PluginModule[0];

    void start();

    void stop();

    void disable();

    byte getPlatform();

    String getName();

    String getVersion();

    default String getBuild() {
        // Reads the implementation version from the package's manifest and gives an empty string
        // when there is none.
        return Objects.toString(PluginHost.class.getPackage().getImplementationVersion(), "");
    }

    File getDataFolder();

    Logger getLogger();

    default void log(String message) {
        this.getLogger().info(message);
    }

    boolean isEnabled();

    boolean isRunning();

    boolean isShuttingDown();

    long getUptime();

    PluginModule[] getServers();

    PluginModule[] getModules();

    PluginModule getService(Class type);

    boolean register(PluginModule component);

    default ComponentFactory getFactory() {
        return ComponentFactory.INSTANCE;
    }

    AbstractResourceFileWriter createPlayerStore();

    AbstractResourceFileWriter getPlayerStore();

    AbstractResourceFileWriter createWriter(File file);

    void extractResource(String resource);

    default void requireDependency(String name) throws ClassNotFoundException {
        // Only loads the class by name; a missing class throws ClassNotFoundException to the
        // caller.
        Class.forName(name);
    }

    PathResolver getPathResolver();

    SubCommandRegistry getRegistry();

    void setRegistry(SubCommandRegistry registry);

    void setPlayerSource(SubTask source);

    PlatformSender getDefaultPlayer();

    PlatformSender getConsole();

    PlatformSender[] getOnlinePlayers();

    int getOnlinePlayerCount();

    Map getCooldowns();

    PlatformSender wrap(Object sender);

    /**
     * The database session of the current thread.
     */
    default Database getDatabase() {
        // Casts the service to DatabaseConnector and the value of current() to Database, so each
        // call reads the session anew rather than keeping one.
        return (Database) ((DatabaseConnector) this.getService(DatabaseConnector.class)).current().get();
    }

    default String getDateFormat() {
        // Reads the date format from DebugLogger's settings each time it is asked for.
        return ((DebugLogger) this.getService(DebugLogger.class)).getSettings().getDateFormat();
    }

    PlatformSender removeSender(Object sender);

    void registerListeners(Object[] listeners);

    void unregisterListeners(Object[] listeners);

    void unregisterAll();

    boolean isClassPresent(String className, Object[] listeners);

    ThreadPoolExecutor getExecutor();

    void runAsync(Runnable runnable);

    void runSync(Runnable runnable);

    void runLater(Runnable runnable, long delay);

    void runRepeating(Runnable runnable, long delay, long period);

    void cancelTask(Runnable runnable);
}
