package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The messenger that the commands and tasks share: it knows the sender of the command that
 * runs on this thread and answers it.
 */
final class Output {
    /**
     * Each thread keeps its own sender, so commands on different threads do not see each other's.
     */
    private final ThreadLocal currentSender = new ThreadLocal();

    public final ThreadLocal currentSender() {
        return this.currentSender;
    }

    public final void send(@NotNull PlatformSender sender, @NotNull CharSequence message) {
        String text = FormattedMessage.Companion.applyMessage(sender, message.toString());
        // A null text means the message was dropped for this sender, and nothing is sent.
        if (text != null) {
            sender.sendMessage(text);
        }
    }

    /**
     * Ends the current command with the message, which its dispatch sends to the sender.
     */
    public final Void send(@NotNull CharSequence message) {
        // It never returns. The Void type lets a caller write return output.send(...).
        throw new ValueException(message);
    }
}
