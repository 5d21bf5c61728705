/*
 * Holds one TextFormatter, built when the class loads, as the shared Companion.
 */
package welsara;

final class FormattedMessage {
   protected static final TextFormatter Companion = new TextFormatter(null);
}
