package welsara;

/**
 * Whether the permission hooks of the plug-in were turned off after they failed.
 */
final class HookSettings {
    /**
     * Volatile, so a change made on one thread is seen by the others without locking.
     */
    private volatile boolean disabled;

    public final boolean isDisabled() {
        return this.disabled;
    }

    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
