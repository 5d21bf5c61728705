/*
 * Adapts the Bukkit JavaPlugin to the host interface: enable and disable hand over to start and
 * stop, senders are wrapped, listeners go through the plugin manager, and every scheduling call
 * maps onto the Bukkit scheduler. Repeating tasks are remembered by their Runnable so they can be
 * cancelled one by one; disable cancels everything the plug-in scheduled and forgets the handles.
 */
package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class BukkitPlugin extends JavaPlugin implements LifecycleHost {
    private final PluginLifecycle state = new PluginLifecycle(this);
    private final Map repeatingTasks = new ConcurrentHashMap();

    @Override
    public void onEnable() {
        this.start();
    }

    @Override
    public void onDisable() {
        this.stop();
    }

    @Override
    public PluginLifecycle getState() {
        return this.state;
    }

    @Override
    public byte getPlatform() {
        // Platform code 0 is what PlatformOnly(0) classes and CommandDispatch match to take the
        // Bukkit path.
        return 0;
    }

    @Override
    public String getVersion() {
        return this.getDescription().getVersion();
    }

    @Override
    public PlatformSender getConsole() {
        return this.wrap(this.getServer().getConsoleSender());
    }

    @Override
    public PlatformSender wrap(Object sender) {
        // A sender that is already wrapped is returned as is, so wrapping twice does not nest
        // wrappers; anything else must be a Bukkit CommandSender or the cast fails.
        return sender instanceof PlatformSender ? (PlatformSender) sender : new BukkitSenderWrapper(this, (CommandSender) sender);
    }

    @Override
    public void registerListeners(Object[] listeners) {
        for (Object listener : listeners) {
            this.getServer().getPluginManager().registerEvents((Listener) listener, this);
        }
    }

    @Override
    public void unregisterListeners(Object[] listeners) {
        for (Object listener : listeners) {
            HandlerList.unregisterAll((Listener) listener);
        }
    }

    @Override
    public void unregisterAll() {
        HandlerList.unregisterAll(this);
    }

    @Override
    public void runAsync(Runnable runnable) {
        this.getServer().getScheduler().runTaskAsynchronously(this, runnable);
    }

    @Override
    public void runSync(Runnable runnable) {
        this.getServer().getScheduler().runTask(this, runnable);
    }

    @Override
    public void runLater(Runnable runnable, long delay) {
        this.getServer().getScheduler().runTaskLater(this, runnable, delay);
    }

    // Only repeating tasks are kept for cancelTask: the others end by themselves.
    @Override
    public void runRepeating(Runnable runnable, long delay, long period) {
        // Scheduling the same Runnable twice replaces its map entry, so cancelTask then stops only
        // the later timer.
        this.repeatingTasks.put(runnable, this.getServer().getScheduler().runTaskTimer(this, runnable, delay, period));
    }

    @Override
    public void cancelTask(Runnable runnable) {
        BukkitTask task = (BukkitTask) this.repeatingTasks.remove(runnable);
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void disable() {
        this.getServer().getScheduler().cancelTasks(this);
        // Clearing the map after cancelling keeps cancelTask from acting on handles of tasks that
        // are already stopped.
        this.repeatingTasks.clear();
    }
}
