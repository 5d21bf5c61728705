package welsara;

/**
 * Parts of the message that {@link UpdateScheduler} builds. Nothing in the code gives their
 * values: they stay empty like the hidden strings.
 */
final class TextParts {
    /**
     * Compile-time constants: code that reads them takes their values when it is compiled.
     */
    protected static final String head = "";
    protected static final String body = "";
    protected static final String tail = "";
}
