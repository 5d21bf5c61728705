/*
 * Carries one command call to a scheduler thread: it keeps sender, arguments, command and label,
 * and hands all four to the command's dispatch when run.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class CommandTask implements Runnable {
    private final PlatformSender sender;
    private final String[] args;
    private final BaseCommand command;
    private final String label;

    @Override
    public void run() {
        this.command.dispatch(this.sender, this.args, this.label);
    }

    CommandTask(@NotNull PlatformSender sender, @NotNull String[] args, @NotNull BaseCommand command, @NotNull String label) {
        this.sender = sender;
        this.args = args;
        this.command = command;
        this.label = label;
    }
}
