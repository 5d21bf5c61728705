/*
 * Buffers name, id and address string triples in a bounded queue and writes them to the database
 * in batches on a repeating schedule. Other tasks add entries through getQueue, and each scheduled
 * run drains up to a batch limit inside one database session. The batch limit grows with the
 * backlog and shrinks to one while the database reports itself busy. An atomic flag keeps runs
 * from overlapping when a run takes longer than the interval.
 */
package welsara;

import java.sql.SQLException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class DatabaseQueueWorker extends PluginModule implements Runnable {

    public final ArrayBlockingQueue<StringTriple> getQueue() {
        return this.queue;
    }

    @Override
    public void onEnable() {
        // Uses INTERVAL as both the first delay and the period, so run is called repeatedly until
        // the module is disabled.
        this.plugin.runRepeating(this, INTERVAL, INTERVAL);
    }

    @Override
    public void run() {
        // A call that arrives while another run still holds the flag returns at once and does
        // nothing.
        if (this.running.compareAndSet(false, true)) {
            final DatabaseConnector db = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
            try {
                int load;
                // Backlog tiers map to batch sizes below; for example a queue of 300 entries gives
                // load 1, so the limit is 60.
                load = this.getQueue().size() >= 1024 ? 3 : (this.getQueue().size() >= 512 ? 2 : (this.getQueue().size() >= 256 ? 1 : 0));

                int l;
                switch (load) {
                    case 0: {
                        l = 40;
                        break;
                    }
                    case 1: {
                        l = 60;
                        break;
                    }
                    case 2: {
                        l = 256;
                        break;
                    }
                    case 3: {
                        l = 512;
                        break;
                    }
                    default: {
                        ThrowHelper.fail();
                        throw null;
                    }
                }
                int limit = l;

                // With a busy database and a light backlog (under 256), only one entry is written
                // this run.
                if (DatabaseConnector.isBusy(db, 0, 1, null) && load == 0) {
                    limit = 1;
                }

                try (Database session = db.openSession(false)) {
                    // Publishes the session in the connector's holder for code that reads it from
                    // there; the finally block clears it again.
                    db.current().set(session);
                    for (int j = 1; j <= limit; ++j) {
                        final StringTriple entry = this.getQueue().poll();
                        if (entry == null) {
                            break;
                        }
                        Database.insert(session, entry.getFirst(), entry.getSecond(), entry.getThird(), false, false, 24, null);
                    }
                } catch (SQLException e) {
                    // An error the connector does not handle is rethrown and reaches the outer
                    // catch, which passes it to handleError once more.
                    if (!db.handleError(e)) {
                        throw e;
                    }
                } finally {
                    db.current().remove();
                }
            } catch (Exception e2) {
                // An interrupt ends the run quietly; the finally block still clears the flag.
                if (e2 instanceof InterruptedException) {
                    return;
                }
                db.handleError(e2);
            } finally {
                // Clearing the flag here, even after a failure, lets the next scheduled run
                // proceed.
                this.running.set(false);
            }
        }
    }

    @Override
    public void onReload() {
        this.onDisable();
        this.onEnable();
    }

    public DatabaseQueueWorker(@NotNull PluginHost plugin) {
        super(plugin);
        // Holds at most 2048 entries; a put while full blocks until a run drains some.
        this.queue = new ArrayBlockingQueue<StringTriple>(QUEUE_CAPACITY);
        this.running = new AtomicBoolean();
    }

    private final ArrayBlockingQueue<StringTriple> queue;
    private final AtomicBoolean running;

    protected static final int QUEUE_CAPACITY = 2048;
    protected static final long INTERVAL = 64L;
    protected static final QueueWorkerCompanion EMPTY = new QueueWorkerCompanion(null);
}
