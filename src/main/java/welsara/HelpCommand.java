/*
 * Thrown with `Message.help` as its value, so `BaseCommand.dispatch` shows the help text through
 * its `ValueException` branch.
 */
package welsara;

public final class HelpCommand extends ValueException {
    public HelpCommand() {
        super(Message.help);
    }
}
