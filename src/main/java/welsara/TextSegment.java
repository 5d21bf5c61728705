package welsara;

/**
 * A part of the message that {@link UpdateScheduler} builds; empty like the hidden strings.
 */
final class TextSegment {
    /**
     * A compile-time constant, so readers take its value when compiled.
     */
    protected static final String value = "";
}
