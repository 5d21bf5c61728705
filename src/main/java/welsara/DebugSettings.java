package welsara;

/**
 * Switches of the Bukkit path; all of them are off.
 */
final class DebugSettings {
    public static final boolean isEnabled() {
        // Every switch here is a constant false, so branches on them never run.
        return false;
    }

    public static final boolean isForwardingEnabled() {
        return false;
    }

    public static final boolean isSchedulerBypassed() {
        return false;
    }

    public static final String encodeMessage(String message) {
        // The message is returned unchanged.
        return message;
    }

    private DebugSettings() {
    }
}
