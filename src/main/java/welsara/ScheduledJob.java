package welsara;

/**
 * The job that {@link UpdateScheduler} runs every two days with its message and the plug-in.
 */
final class ScheduledJob implements Runnable {
    private final Object[] arguments;

    /**
     * The arguments array is kept as passed in, without being copied.
     */
    ScheduledJob(Object[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public void run() {
    }
}
