package welsara;

/**
 * Something of the settings that goes by a name.
 */
interface NamedEntry {
    /**
     * The name this entry goes by in the settings.
     */
    String getName();
}
