package welsara;

/**
 * Tells whether a class that another plug-in brings is on the class path.
 */
final class PlayerResolver {
    protected static final PlayerResolver instance = new PlayerResolver();

    /**
     * Class.forName also runs the class's static initializers.
     */
    public final boolean isPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
