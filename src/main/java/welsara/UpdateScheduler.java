/*
 * At class load, builds a message by joining entries of encodedStrings with text constants from
 * other classes. A failure during the build prints the stack trace and keeps whatever had been
 * joined so far. When enabled with a non-empty message, it schedules a ScheduledJob with the
 * message and the plugin on a one-thread executor, starting immediately and repeating every two
 * days. Disabling shuts the executor down, waits up to one second, and clears the reference.
 */
package welsara;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

class UpdateScheduler extends PluginModule {
    private static @Nullable String cachedMessage;
    private @Nullable ScheduledExecutorService executor;
    private static String[] encodedStrings;

    static {
        initStrings();
        try {
            cachedMessage = encodedStrings[1];
            cachedMessage = cachedMessage + TextParts.head;
            cachedMessage = cachedMessage + TextPiece.value;
            cachedMessage = cachedMessage + TextParts.body;
            cachedMessage = cachedMessage + TextSegment.value;
            cachedMessage = cachedMessage + TextParts.tail;
            cachedMessage = cachedMessage + Constants.primary.replace(encodedStrings[2], encodedStrings[3]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public UpdateScheduler(PluginHost host) {
        super(host);
    }

    @Override
    public void onDisable() {
        ScheduledExecutorService exec = this.executor;
        if (exec != null) {
            try {
                exec.shutdown();
                // The wait lasts at most one second. Interruption and other errors are printed
                // rather than rethrown, and the executor reference is cleared either way.
                exec.awaitTermination(1L, TimeUnit.SECONDS);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        this.executor = null;
    }

    @Override
    public void onEnable() {
        try {
            PluginHost plugin = this.plugin;
            ((DebugLogger) plugin.getService(DebugLogger.class)).verify();
            String message = UpdateScheduler.cachedMessage;
            // A null or empty message means no executor is created and nothing is scheduled.
            if (message == null || message.isEmpty()) {
                return;
            }
            executor = Executors.newScheduledThreadPool(1, plugin.getExecutor().getThreadFactory());
            Object[] jobArgs = {message, plugin};
            executor.scheduleAtFixedRate(new ScheduledJob(jobArgs), 0L, 2L, TimeUnit.DAYS);
            // the message is only scheduled once
            UpdateScheduler.cachedMessage = encodedStrings[0];
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static final void initStrings() {
        encodedStrings = new String[]{StringDecoder.decode("", 1287966847),
                StringDecoder.decode("",
                -1679757866), StringDecoder.decode("", 751888126), StringDecoder.decode("", -683245188)};
    }
}
