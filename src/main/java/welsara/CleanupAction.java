/*
 * As a one-argument function over a database session, runs the maintenance for the task's
 * connector and current sender through BansCommand.finish.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs the database maintenance for the cleanup command and reports to its sender.
 */
final class CleanupAction extends Lambda implements Function1 {
    protected final CleanupTask task;

    @Override
    public Object invoke(Object database) {
        this.clean((Database) database);
        return Unit.INSTANCE;
    }

    public final void clean(@NotNull Database database) {
        // Passing true makes the maintenance run on this thread, so invoke returns only after it
        // has finished.
        BansCommand.finish(this.task.getConnector(), this.task.getSender(), true);
    }

    CleanupAction(@NotNull CleanupTask task) {
        super(1);
        this.task = task;
    }
}
