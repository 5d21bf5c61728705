/*
 * A repeating task that polls the database for updates and passes them to registered listeners.
 * onEnable, and onReload through it, schedules run only when the configured server name is a
 * server driver and multi-server mode is on. Each run opens a session, calls pollUpdates with the
 * listener list and lastSeen, and saves the returned position for the next run. The running flag
 * stops runs from overlapping. The listener list is copy-on-write, so listeners can be added or
 * removed while a poll is iterating over it.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import welsara.api.Events.Listener;

public final class PeriodicSyncTask extends PluginModule implements Runnable {
    /**
     * The DatabaseConnector is created by ConfigSupplier on the first getDatabase call and reused
     * after that.
     */
    private final Lazy lazyDatabase = LazyKt.lazy(new ConfigSupplier(this));
    /**
     * Holds the position returned by the last successful poll and starts at 0.
     */
    private long lastSeen;
    /**
     * This is true only while a run is in progress, and it is cleared in run's finally block.
     */
    private final AtomicBoolean running = new AtomicBoolean();
    /**
     * All three counters start at zero, and this class never changes them.
     */
    private final Stats stats = new Stats(new AtomicLong(), new AtomicLong(), new AtomicLong());
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    protected static final char byteOrderMark;
    protected static final String emptyString;
    protected static final SyncOptions defaultOptions;

    static {
        emptyString = "";
        byteOrderMark = '\ufeff';
        defaultOptions = new SyncOptions(null);
    }

    private final DatabaseConnector getDatabase() {
        Lazy lazy = this.lazyDatabase;
        return (DatabaseConnector) lazy.getValue();
    }

    public final Stats getStats() {
        return stats;
    }

    public final boolean addListener(@NotNull Listener listener) {
        return listeners.add(listener);
    }

    public final boolean removeListener(@NotNull Listener listener) {
        return listeners.remove(listener);
    }

    @Override
    public void onEnable() {
        DebugLogger debugLogger = (DebugLogger) plugin.getService(DebugLogger.class);
        debugLogger.verify();
        Settings settings = debugLogger.getSettings();
        // If either condition is false, nothing is scheduled. The minimum delay is used both as
        // the first delay and as the period.
        if (DatabaseConnector.Companion.isServerDriver(settings.getServerName()) && settings.isMultiServer()) {
            // Clearing the flag before scheduling means the first scheduled run is not skipped.
            running.set(false);
            settings.getPlugin().runRepeating(this, settings.getMinDelay(), settings.getMinDelay());
        }
    }

    @Override
    public void onReload() {
        onEnable();
    }

    @Override
    public void run() {
        try {
            AtomicBoolean running = this.running;
            int i = 0;
            int i1 = 0;
            AtomicBoolean flag = running;
            int i2 = 0;
            AtomicBoolean flag1 = flag;
            int i3 = 0;
            // skip this run while a previous sync is still in progress
            if (flag1.compareAndSet(false, true)) {
                l1: {
                    try {
                        DatabaseConnector connector = getDatabase();
                        boolean z = false;
                        int i4 = 0;
                        try {
                            if (false) {
                                throw (SQLException) null;
                            }
                            Database database = connector.openSession(z);
                            connector.current().set(database);
                            Closeable closeable = (Closeable) database;
                            int i5 = 0;
                            int i6 = 0;
                            Throwable e = (Throwable) null;
                            try {
                                Database database1 = (Database) closeable;
                                int i7 = 0;
                                Database database2 = database1;
                                int i8 = 0;
                                // The assignment happens only after pollUpdates returns. If it
                                // throws, lastSeen keeps its old value and the next run polls from
                                // the same point.
                                lastSeen = database2.pollUpdates((Collection) this.listeners, lastSeen);
                            } catch (Throwable e1) {
                                e = e1;
                                throw e1;
                            } finally {
                                CloseableKt.closeFinally(closeable, e);
                            }
                        } catch (SQLException e) {
                            // An error that handleError does not handle is rethrown, caught below,
                            // passed to handleError a second time, and then the run ends.
                            if (!connector.handleError(e)) {
                                throw (Throwable) e;
                            }
                        } finally {
                            connector.current().remove();
                        }
                    } catch (SQLException e) {
                        getDatabase().handleError(e);
                        break l1;
                    } finally {
                        AtomicBoolean flag2 = flag;
                        int i4 = 0;
                        // The flag is released on every exit, so a failed poll does not block
                        // later runs.
                        flag2.set(false);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public PeriodicSyncTask(@NotNull PluginHost context) {
        super(context);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
