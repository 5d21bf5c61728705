package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class EnqueueEntryTask extends AbstractTask {

    @Override
    public void run() {
        DatabaseQueueWorker worker = (DatabaseQueueWorker) this.getPlugin().getService(DatabaseQueueWorker.class);
        String server = serverName;
        String world = queuedUuid;
        String player = queuedIp;
        boolean exists = false;
        for (StringTriple record : worker.getQueue()) {
            boolean isMatch = Intrinsics.areEqual(record.getFirst(), server) && Intrinsics.areEqual(record.getSecond(), world);
            if (isMatch && Intrinsics.areEqual(record.getThird(), player)) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            try {
                worker.getQueue().put(new StringTriple(server, world, player));
            } catch (InterruptedException e) {
                throw sneakyThrow(e);
            }
        }
    }

    private final String serverName;
    private final String queuedUuid;
    private final String queuedIp;

    public EnqueueEntryTask(@NotNull PluginHost plugin, @NotNull String serverName, @NotNull String queuedUuid, @Nullable String queuedIp) {
        super(plugin);
        this.serverName = serverName;
        this.queuedUuid = queuedUuid;
        this.queuedIp = queuedIp;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
