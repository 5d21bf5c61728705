/*
 * Chooses between two asynchronous jobs: with more than one argument it runs an SQL update task,
 * otherwise a database connect task. finish builds the maintenance run that follows, on the
 * calling thread or through the scheduler. begin records names in the entries set.
 */
package welsara;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * The import command: it imports the punishments of another plug-in, one import at a time, or
 * with a value runs its update of the history.
 */
final class BansCommand extends BaseCommand {
    /**
     * Backed by ConcurrentHashMap so names can be added and checked from scheduler threads without
     * extra locking.
     */
    protected final Set entries = ConcurrentHashMap.newKeySet();

    public BansCommand(@NotNull PluginHost plugin) {
        super("", plugin);
    }

    public final void begin(@NotNull String name) {
        this.entries.add(name);
    }

    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
        if (args.length > 1) {
            this.getPlugin().runAsync(new SqlUpdateTask(this, this.getPlugin(), this.getConnector(), sender, args));
            return;
        }
        if (!this.entries.isEmpty()) {
            output.send(Message.BUSY);
        }
        DebugLogger logger = this.getDebugLogger();
        this.getPlugin().runAsync(new DatabaseConnectTask(this, logger.getSettings(), this.getConnector(), sender, this.getPlugin(), logger));
    }

    public static final void finish(@NotNull DatabaseConnector database, @NotNull PlatformSender sender, boolean sync) {
        Settings settings = database.getDebugLoggerService().getSettings();
        Runnable maintenance = new DatabaseMaintenanceTask(true, null, null, database, sender, settings, settings.isDebugEnabled(), settings.isVerbose(), settings.isDryRun(), System.currentTimeMillis());
        // With sync true the maintenance runs on the current thread and is done before finish
        // returns; otherwise it is queued through the plug-in's async runner.
        if (sync) {
            maintenance.run();
        } else {
            database.plugin.runAsync(maintenance);
        }
    }
}
