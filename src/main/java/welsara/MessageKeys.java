package welsara;

/**
 * The two colours of the plain reports: their text, and the values in it.
 */
final class MessageKeys {
    /**
     * The colour of the body text of a plain report.
     */
    protected static final SectionSign DEFAULT = SectionSign.PRIMARY;
    /**
     * The colour of the values set into that text.
     */
    protected static final SectionSign HIGHLIGHT = SectionSign.HIGHLIGHT;

    private MessageKeys() {
    }
}
