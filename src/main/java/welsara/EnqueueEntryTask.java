package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class EnqueueEntryTask extends AbstractTask {

    @Override
    public void run() {
        DatabaseQueueWorker worker = (DatabaseQueueWorker) this.getPlugin().getService(DatabaseQueueWorker.class);
        String server = serverName;
        String world = worldName;
        String player = sourceId;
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
    private final String worldName;
    private final String sourceId;

    public EnqueueEntryTask(@NotNull PluginHost plugin, @NotNull String serverName, @NotNull String worldName, @Nullable String sourceId) {
        super(plugin);
        this.serverName = serverName;
        this.worldName = worldName;
        this.sourceId = sourceId;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
