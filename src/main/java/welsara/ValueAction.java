/*
 * Works as a one-argument function over a database session: it stores the task's target, notifies
 * staff and returns Unit.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Records the task's entry with the session it is given and tells the staff its message.
 */
final class ValueAction extends Lambda implements Function1 {
    protected final ValueTask task;

    @Override
    public Object invoke(Object database) {
        try {
            this.store((Database) database);
        } catch (SQLException e) {
            // The function interface declares no checked exceptions, so the SQLException is
            // rethrown as is, not wrapped, and stays catchable as SQLException.
            throw sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    public final void store(@NotNull Database database) throws SQLException {
        database.add(this.task.getTarget());
        // Staff hear only after add returns; if add throws, no notice goes out.
        database.notifyStaff(MessageTarget.PUNISHMENT, this.task.getMessage(), 0L);
    }

    ValueAction(@NotNull ValueTask task) {
        super(1);
        this.task = task;
    }

    /**
     * The unchecked cast lets a checked exception leave without a throws clause; the return type
     * only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
