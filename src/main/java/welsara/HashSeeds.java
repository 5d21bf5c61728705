package welsara;

/**
 * The seed that the settings hash their message seed from. Nothing in the code gives its
 * value: it stays empty like the hidden strings.
 */
final class HashSeeds {
    /**
     * This is a compile-time constant, so code reading it inlines the value and must be recompiled
     * if it changes.
     */
    protected static final String seed = "";
}
