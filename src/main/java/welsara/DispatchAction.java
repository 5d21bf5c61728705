/*
 * Runs as a database job: invoke casts its argument to Database, then show sends the task one
 * LOOKUP_RESULT line for each Query that findRecent returns.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the players seen at the address that the task's argument names, with the session it
 * is given.
 */
final class DispatchAction extends Lambda implements Function1 {
    protected final DispatchTask task;

    @Override
    public Object invoke(Object database) {
        try {
            this.show((Database) database);
        } catch (SQLException e) {
            // SQLException is checked and invoke cannot declare it, so it leaves unwrapped through
            // sneakyThrow.
            throw sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    public final void show(@NotNull Database database) throws SQLException {
        // getOrNull gives null instead of throwing when the task has fewer than two arguments.
        for (Object query : database.findRecent(ArraysKt.getOrNull(this.task.getArgs(), 1), 0)) {
            PlayerCommands.sendMessage(this.task, PlaceholderFormatter.apply(Message.LOOKUP_RESULT, (Query) query));
        }
    }

    DispatchAction(@NotNull DispatchTask task) {
        super(1);
        this.task = task;
    }

    /**
     * The cast to T is erased, so the original exception is thrown as it is; the return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
