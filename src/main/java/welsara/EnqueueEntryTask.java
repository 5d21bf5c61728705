/*
 * Adds a name, id and address triple to the queue worker's queue when run, unless an equal triple
 * is already waiting there. The worker later writes the queued triples to the database.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class EnqueueEntryTask extends AbstractTask {

    @Override
    public void run() {
        DatabaseQueueWorker worker = (DatabaseQueueWorker) this.getPlugin().getService(DatabaseQueueWorker.class);
        String name = queuedName;
        String uuid = queuedUuid;
        String ip = queuedIp;
        boolean exists = false;
        // A linear scan over the entries queued at this moment, so the cost grows with the
        // backlog.
        for (StringTriple record : worker.getQueue()) {
            // areEqual accepts nulls, so a null address matches a queued null address.
            boolean isMatch = Intrinsics.areEqual(record.getFirst(), name) && Intrinsics.areEqual(record.getSecond(), uuid);
            if (isMatch && Intrinsics.areEqual(record.getThird(), ip)) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            try {
                // put blocks while the queue is at capacity, until the worker drains entries.
                worker.getQueue().put(new StringTriple(name, uuid, ip));
            } catch (InterruptedException e) {
                // An interrupt during the wait is rethrown unchecked to the caller of run.
                throw sneakyThrow(e);
            }
        }
    }

    private final String queuedName;
    private final String queuedUuid;
    private final String queuedIp;

    public EnqueueEntryTask(@NotNull PluginHost plugin, @NotNull String queuedName, @NotNull String queuedUuid, @Nullable String queuedIp) {
        super(plugin);
        this.queuedName = queuedName;
        this.queuedUuid = queuedUuid;
        this.queuedIp = queuedIp;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
