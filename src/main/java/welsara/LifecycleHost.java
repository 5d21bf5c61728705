/*
 * Every default method forwards to the PluginLifecycle that getState returns, so an implementer
 * supplies getState and the host's own calls, and all shared state lives in that one object.
 * register is how enabled components become the player source or the command registry.
 */
package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The part of a {@link PluginHost} that is the same on every host: what its {@link PluginLifecycle} keeps.
 * {@link BukkitPlugin} and {@link BungeePlugin} add the host's own part.
 */
interface LifecycleHost extends PluginHost {
    /**
     * Decoded once when the interface is initialised; createPlayerStore uses it as the file name
     * inside the data folder.
     */
    String CONFIG_FILE = StringDecoder.decode("", 1286256779);

    PluginLifecycle getState();

    @Override
    default void start() {
        this.getState().start();
    }

    @Override
    default void stop() {
        this.getState().stop();
    }

    @Override
    default boolean isEnabled() {
        return this.getState().running;
    }

    @Override
    default boolean isRunning() {
        // isEnabled and isRunning read the same running flag, so they always agree.
        return this.getState().running;
    }

    @Override
    default boolean isShuttingDown() {
        return this.getState().disabling.get();
    }

    @Override
    default long getUptime() {
        return this.getState().getUptime();
    }

    @Override
    default PluginModule[] getServers() {
        return this.getState().getServers();
    }

    @Override
    default PluginModule[] getModules() {
        // Returns the state's servers field directly, while getServers goes through the state's
        // own method.
        return this.getState().servers;
    }

    @Override
    default PluginModule getService(Class type) {
        return this.getState().getServer(type);
    }

    @Override
    default boolean register(PluginModule component) {
        // Only an enabled component is recorded. One that is both a SubTask and a
        // SubCommandRegistry fills both slots, and a later one replaces an earlier one; the result
        // tells the caller whether the component was enabled.
        boolean start = component.isEnabled();
        if (start) {
            if (component instanceof SubTask) {
                this.setPlayerSource((SubTask) component);
            }

            if (component instanceof SubCommandRegistry) {
                this.setRegistry((SubCommandRegistry) component);
            }
        }

        return start;
    }

    @Override
    default AbstractResourceFileWriter createPlayerStore() {
        // Opens a new writer on each call; getPlayerStore instead returns the one the state keeps.
        return this.createWriter(new File(this.getDataFolder(), CONFIG_FILE));
    }

    @Override
    default AbstractResourceFileWriter getPlayerStore() {
        return this.getState().playerStore;
    }

    @Override
    default AbstractResourceFileWriter createWriter(File file) {
        return new BasePunishment(this).open(file);
    }

    @Override
    default void extractResource(String resource) {
        AbstractResourceFileWriter.extractResource(this.getDataFolder(), resource, false);
    }

    @Override
    default PathResolver getPathResolver() {
        return this.getState().tracker;
    }

    @Override
    default SubCommandRegistry getRegistry() {
        return this.getState().config;
    }

    @Override
    default void setRegistry(SubCommandRegistry registry) {
        this.getState().config = registry;
    }

    @Override
    default void setPlayerSource(SubTask source) {
        this.getState().playerSource = source;
    }

    @Override
    default PlatformSender getDefaultPlayer() {
        return this.getState().consoleSender;
    }

    @Override
    default PlatformSender[] getOnlinePlayers() {
        return this.getState().getPlayers();
    }

    @Override
    default int getOnlinePlayerCount() {
        return this.getState().getPlayerCount();
    }

    @Override
    default Map getCooldowns() {
        return this.getState().cooldowns;
    }

    @Override
    default PlatformSender removeSender(Object sender) {
        // Removes the cooldown entry keyed by the wrapped sender's name and returns its old value,
        // or null when none was stored.
        return (PlatformSender) this.getCooldowns().remove(this.wrap(sender).getName());
    }

    @Override
    default boolean isClassPresent(String className, Object[] listeners) {
        return this.getState().isClassPresent(className, listeners);
    }

    @Override
    default ThreadPoolExecutor getExecutor() {
        return this.getState().getExecutor();
    }
}
