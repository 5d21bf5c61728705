/*
 * Keeps the command arguments and, when run, submits a DispatchAction built from this task to the
 * database.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class DispatchTask extends AbstractTask {
    public final String[] getArgs() {
        return this.args;
    }

    @Override
    public void run() {
        this.getDatabase().submit(new DispatchAction(this));
    }

    public DispatchTask(@NotNull String[] args, @NotNull PluginHost plugin) {
        super(plugin);
        this.args = args;
    }

    private final String[] args;
}
