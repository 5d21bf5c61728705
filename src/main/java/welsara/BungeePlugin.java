/*
 * Adapts the BungeeCord Plugin to the host interface in the same shape as the Bukkit side:
 * lifecycle calls hand over to start and stop, senders and listeners go through the proxy, and
 * scheduling goes to the proxy scheduler with tick counts turned into milliseconds. Repeating
 * tasks are kept by Runnable for cancelTask, and disable cancels all of the plug-in's tasks.
 */
package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.ScheduledTask;

public class BungeePlugin extends Plugin implements LifecycleHost {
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
        // Platform code 1 selects the BungeeCord path in CommandDispatch and for PlatformOnly(1)
        // classes.
        return 1;
    }

    @Override
    public String getName() {
        return this.getDescription().getName();
    }

    @Override
    public String getVersion() {
        return this.getDescription().getVersion();
    }

    @Override
    public PlatformSender getConsole() {
        return this.wrap(this.getProxy().getConsole());
    }

    @Override
    public PlatformSender wrap(Object sender) {
        // Already wrapped senders pass through unchanged; anything else must be a proxy
        // CommandSender.
        return sender instanceof PlatformSender ? (PlatformSender) sender : new BungeeSenderWrapper((CommandSender) sender);
    }

    @Override
    public void registerListeners(Object[] listeners) {
        for (Object listener : listeners) {
            this.getProxy().getPluginManager().registerListener(this, (Listener) listener);
        }
    }

    @Override
    public void unregisterListeners(Object[] listeners) {
        for (Object listener : listeners) {
            this.getProxy().getPluginManager().unregisterListener((Listener) listener);
        }
    }

    @Override
    public void unregisterAll() {
        this.getProxy().getPluginManager().unregisterListeners(this);
    }

    @Override
    public void runAsync(Runnable runnable) {
        this.getProxy().getScheduler().runAsync(this, runnable);
    }

    @Override
    public void runSync(Runnable runnable) {
        // Uses the same async scheduler as runAsync, so callers of runSync get no ordering with
        // any main thread here.
        this.runAsync(runnable);
    }

    // Delays are given in ticks of 50 ms.
    @Override
    public void runLater(Runnable runnable, long delay) {
        // For example a delay of 20 ticks becomes 1000 ms.
        this.getProxy().getScheduler().schedule(this, runnable, delay * 50L, TimeUnit.MILLISECONDS);
    }

    // Only repeating tasks are kept for cancelTask: the others end by themselves.
    @Override
    public void runRepeating(Runnable runnable, long delay, long period) {
        // A delay of 0 and a period of 20 run at once and then every 1000 ms; scheduling the same
        // Runnable again replaces its map entry.
        this.repeatingTasks.put(runnable, this.getProxy().getScheduler().schedule(this, runnable, delay * 50L, period * 50L, TimeUnit.MILLISECONDS));
    }

    @Override
    public void cancelTask(Runnable runnable) {
        ScheduledTask task = (ScheduledTask) this.repeatingTasks.remove(runnable);
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void disable() {
        this.getProxy().getScheduler().cancel(this);
        // Forgetting the handles after cancelling keeps cancelTask from reaching tasks the
        // scheduler has already dropped.
        this.repeatingTasks.clear();
    }
}
