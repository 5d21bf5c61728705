package welsara;

/**
 * A listener of the plug-in's own that it registers with the host while a task needs it.
 */
interface Listener {
}
