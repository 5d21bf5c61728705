/*
 * Connects the plugin's PluginHost interface to the Velocity proxy. The proxy's initialize and
 * shutdown events call start and stop on a PluginLifecycle object, which holds the shared state,
 * and most getters here read from that object. Asynchronous work runs on a cached thread pool that
 * is created lazily while the plugin is enabled. Delayed and repeating work uses the proxy
 * scheduler, with delays given in ticks converted to 50 ms units; each task is tracked in a
 * synchronized list and a weak map from task to runnable so it can be pruned or cancelled. Command
 * sources are wrapped in CommandSourceWrapper objects and cached by name in the lifecycle's
 * cooldowns map.
 */
package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.inject.Inject;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.TaskStatus;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.slf4j.Logger;

@Plugin(id = "welsara", name = "WelsaRa", version = "2.12.4", url = "https://plugins.example/", description = "Lightweight banning plugin with full UUID support.", authors = "Sam Porter")
class VelocityPlugin implements PluginHost {
    private final ProxyServer proxy;
    private final Slf4jLogger logger;
    private final Path dataDirectory;
    /**
     * A synchronized list; any iteration over it must hold its lock, which is why disable,
     * cancelTask and removeFinishedTasks synchronize on it.
     */
    private final List scheduledTasks;
    /**
     * Maps each scheduled task to its runnable; the weak keys let an entry disappear once its task
     * is no longer referenced anywhere.
     */
    private final Map taskRunnables = Collections.synchronizedMap(new WeakHashMap());
    private final PluginLifecycle state = new PluginLifecycle(this);

    /**
     * Velocity constructs the plugin and injects the proxy, its slf4j logger and the plugin's data
     * directory.
     */
    @Inject
    public VelocityPlugin(ProxyServer proxy, Logger logger, @DataDirectory Path dataDirectory) {
        this.scheduledTasks = Collections.synchronizedList(new ArrayList());
        this.proxy = proxy;
        // The slf4j logger is wrapped in a java.util.logging adapter tagged with the plugin name,
        // which getLogger returns.
        this.logger = new Slf4jLogger(logger, this.getName());
        this.dataDirectory = dataDirectory;
    }

    @Subscribe
    public void onProxyInitialize(ProxyInitializeEvent event) {
        this.start();
    }

    @Subscribe
    public void onProxyShutdown(ProxyShutdownEvent event) {
        this.stop();
    }

    @Override
    public void disable() {
        // Finished tasks are pruned first, then every remaining task is cancelled and the list
        // emptied under its lock, so a concurrent track call waits until this completes.
        this.removeFinishedTasks();
        synchronized (this.scheduledTasks) {
            this.scheduledTasks.forEach((Consumer<ScheduledTask>) ScheduledTask::cancel);
            this.scheduledTasks.clear();
        }
    }

    @Override
    public AbstractResourceFileWriter getPlayerStore() {
        return this.state.playerStore;
    }

    public com.velocitypowered.api.proxy.ProxyServer getProxy() {
        return this.proxy;
    }

    @Override
    public PluginModule[] getServers() {
        return this.state.getServers();
    }

    @Override
    public void stop() {
        this.state.stop();
    }

    @Override
    public boolean register(PluginModule component) {
        // Only enabled components are wired in: a SubTask becomes the player source, and a
        // CommandRegistrar is cast to SubCommandRegistry and installed as the registry, so it must
        // also implement that type. The return value is the component's enabled flag.
        boolean start = component.isEnabled();
        if (start) {
            if (component instanceof SubTask) {
                this.setPlayerSource((SubTask) component);
            }

            if (component instanceof CommandRegistrar) {
                this.setRegistry((SubCommandRegistry) component);
            }
        }

        return start;
    }

    @Override
    public PathResolver getPathResolver() {
        return this.state.tracker;
    }

    @Override
    public SubCommandRegistry getRegistry() {
        return this.state.config;
    }

    @Override
    public void setRegistry(SubCommandRegistry registry) {
        this.state.config = registry;
    }

    @Override
    public PlatformSender getDefaultPlayer() {
        return this.state.consoleSender;
    }

    @Override
    public PlatformSender getConsole() {
        // Goes through wrap, so repeated calls reuse the cached wrapper as long as the proxy
        // returns the same console object.
        return this.wrap(this.proxy.getConsoleCommandSource());
    }

    @Override
    public AbstractResourceFileWriter createPlayerStore() {
        // The store file is a fixed table entry name inside the data folder.
        return this.createWriter(new File(this.getDataFolder(), strings[0]));
    }

    @Override
    public File getDataFolder() {
        return this.dataDirectory.toFile();
    }

    @Override
    public java.util.logging.Logger getLogger() {
        return this.logger;
    }

    @Override
    public PluginModule getService(Class type) {
        return this.state.getServer(type);
    }

    @Override
    public PluginModule[] getModules() {
        return this.state.servers;
    }

    @Override
    public String getName() {
        return strings[1];
    }

    @Override
    public int getOnlinePlayerCount() {
        return this.state.getPlayerCount();
    }

    @Override
    public PlatformSender[] getOnlinePlayers() {
        return this.state.getPlayers();
    }

    @Override
    public Map getCooldowns() {
        return this.state.cooldowns;
    }

    @Override
    public synchronized ThreadPoolExecutor getExecutor() {
        ThreadPoolExecutor exec = this.state.executor;
        // An existing pool is reused unless it is missing or shut down. While the plugin is not
        // enabled, the current value is returned as is, which may be null or a pool that is shut
        // down. The method is synchronized so two threads cannot each create a pool.
        if (exec != null && !exec.isShutdown()) {
            return exec;
        } else {
            if (!this.state.enabled.get()) {
                return exec;
            } else {
                // Thread names are built from the plugin name followed by a fixed suffix, which
                // Guava uses as a format pattern.
                ThreadFactoryBuilder threadFactoryBuilder = (new ThreadFactoryBuilder()).setNameFormat(this.getName() + strings[2]);

                // A cached pool starts a thread for work when no idle thread is free and reuses
                // idle threads, which end after 60 seconds without work.
                this.state.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(threadFactoryBuilder.build());
                return this.state.executor;
            }
        }
    }

    @Override
    public long getUptime() {
        return this.state.getUptime();
    }

    @Override
    public byte getPlatform() {
        // Platform id 2 matches the @PlatformOnly(2) marker on CommandSourceWrapper, and it skips
        // DatabaseAccess's main-thread check, which applies only to id 0.
        return 2;
    }

    @Override
    public String getVersion() {
        return strings[3];
    }

    @Override
    public void start() {
        this.state.start();
    }

    @Override
    public boolean isEnabled() {
        // Both isEnabled and isRunning read the same running flag of the lifecycle.
        return this.state.running;
    }

    @Override
    public boolean isRunning() {
        return this.state.running;
    }

    @Override
    public boolean isShuttingDown() {
        return this.state.disabling.get();
    }

    @Override
    public AbstractResourceFileWriter createWriter(File file) {
        // Each call builds a new VelocityPunishmentBase and opens the given file through it.
        return (new VelocityPunishmentBase(this)).open(file);
    }

    @Override
    public void registerListeners(Object[] listeners) {
        for (Object listener : listeners) {
            // Each listener is registered with this plugin as its owner, which lets unregisterAll
            // remove all of them in one call.
            this.proxy.getEventManager().register(this, listener);
        }
    }

    @Override
    public boolean isClassPresent(String clazz, Object[] e) {
        return this.state.isClassPresent(clazz, e);
    }

    @Override
    public void runAsync(Runnable runnable) {
        this.execute(runnable);
    }

    public void execute(Runnable runnable) {
        this.getExecutor().execute(runnable);
    }

    public void submit(Runnable r) {
        this.execute(r);
    }

    @Override
    public void runLater(Runnable runnable, long delay) {
        if (delay < 0L) {
            // A negative delay is rejected with the value in the message; zero is allowed.
            throw new IllegalArgumentException(strings[4] + delay);
        }
        // Tasks that are no longer scheduled are pruned before a new one is added, so the list
        // does not keep growing with finished tasks. A delay of 20 ticks becomes 1000 ms.
        this.removeFinishedTasks();
        // Delays are given in ticks of 50 ms.
        this.track(runnable, this.proxy.getScheduler().buildTask(this, runnable).delay(delay * 50L, TimeUnit.MILLISECONDS).schedule());
    }

    public void runDelayed(Runnable r, long delayTicks) {
        this.runLater(r, delayTicks);
    }

    @Override
    public void runRepeating(Runnable runnable, long delay, long period) {
        this.scheduleRepeating(runnable, delay, period);
    }

    public void scheduleRepeating(Runnable runnable, long delay, long period) {
        this.removeFinishedTasks();
        // Delay and period are both in ticks and are not range-checked here; a delay of 20 and a
        // period of 100 run the task first after 1 second and then every 5 seconds.
        this.track(runnable, this.proxy.getScheduler().buildTask(this, runnable).delay(delay * 50L, TimeUnit.MILLISECONDS).repeat(period * 50L, TimeUnit.MILLISECONDS).schedule());
    }

    private void track(Runnable runnable, ScheduledTask task) {
        this.scheduledTasks.add(task);
        this.taskRunnables.put(task, runnable);
    }

    @Override
    public void cancelTask(Runnable runnable) {
        synchronized (this.scheduledTasks) {
            // Runnables are matched by identity, and every scheduled task created from that
            // runnable is cancelled; pruning afterwards removes the cancelled tasks from the list.
            for (Object task : this.scheduledTasks) {
                if (this.taskRunnables.get(task) == runnable) {
                    ((ScheduledTask) task).cancel();
                }
            }
        }
        this.removeFinishedTasks();
    }

    @Override
    public void runSync(Runnable runnable) {
        // Uses the same thread pool as runAsync, so the runnable runs on a pool worker thread.
        this.execute(runnable);
    }

    public void removeFinishedTasks() {
        synchronized (this.scheduledTasks) {
            // Any task whose status is not SCHEDULED, whether finished or cancelled, is dropped;
            // its weak-map entry can then be collected.
            this.scheduledTasks.removeIf((Predicate<ScheduledTask>) task -> task.status() != TaskStatus.SCHEDULED);
        }
    }

    @Override
    public void extractResource(String resource) {
        AbstractResourceFileWriter.extractResource(this.getDataFolder(), resource, false);
    }

    @Override
    public void setPlayerSource(SubTask source) {
        this.state.playerSource = source;
    }

    @Override
    public void unregisterAll() {
        this.proxy.getEventManager().unregisterListeners(this);
    }

    @Override
    public void unregisterListeners(Object[] listeners) {
        for (Object listener : listeners) {
            this.proxy.getEventManager().unregisterListener(this, listener);
        }

    }

    @Override
    public PlatformSender removeSender(Object sender) {
        String name;
        if (sender instanceof CommandSource) {
            // Non-player sources are looked up under a fixed table entry and players under their
            // username; the key has to match the one used by wrap for the wrapper to be found.
            name = strings[5];
            if (sender instanceof Player) {
                name = ((Player) sender).getUsername();
            }
            return (PlatformSender) this.state.cooldowns.remove(name);
        } else if (sender instanceof PlatformSender) {
            return (PlatformSender) this.state.cooldowns.remove(((PlatformSender) sender).getName());
        } else {
            // Any sender that is neither a Velocity source nor a PlatformSender is rejected.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public PlatformSender wrap(Object sender) {
        if (sender instanceof CommandSource) {
            CommandSource source = (CommandSource) sender;
            Map senders = this.state.cooldowns;
            String name = strings[6];
            if (source instanceof Player) {
                name = ((Player) source).getUsername();
            }

            PlatformSender adapter = (PlatformSender) senders.get(name);
            // A cached wrapper is reused only if it still wraps this exact object. When a player
            // named Alex reconnects, the proxy supplies a new Player object, getHandle no longer
            // matches, and a new wrapper replaces the old one under "Alex". A wrapper whose
            // reference has been cleared is replaced the same way.
            if (adapter == null || adapter.getHandle() != source) {
                adapter = new CommandSourceWrapper(this, source);
                senders.put(name, adapter);
            }
            return adapter;
        } else if (sender instanceof PlatformSender) {
            // Senders that are already wrapped are returned unchanged and are not cached.
            return (PlatformSender) sender;
        } else {
            throw new IllegalArgumentException();
        }
    }

    private static String[] strings;

    private static final void initStringTable() {
        strings = new String[]{StringDecoder.decode("", 1286256779), StringDecoder.decode("", 1149989053), StringDecoder.decode("", -659914476), StringDecoder.decode("", -28958535), StringDecoder.decode("", -49890446), StringDecoder.decode("", -56016537), StringDecoder.decode("", 1055112456)};
    }

    static {
        initStringTable();
    }

    public PluginLifecycle getState() {
        return this.state;
    }
}
