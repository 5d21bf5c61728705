package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The body of a {@link ConfiguredTask}, run with the session it is given. Its callers show only
 * the task's values; the joining player's name, uuid and address are recorded by the record
 * queue ({@link SqlQueueWorker}), so this body records nothing.
 */
final class ConfiguredTaskAction extends Lambda implements Function1 {
    protected final ConfiguredTask task;

    @Override
    public Object invoke(Object database) {
        try {
            this.record((Database) database);
        } catch (SQLException e) {
            throw sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    public final void record(@NotNull Database database) throws SQLException {
    }

    ConfiguredTaskAction(@NotNull ConfiguredTask task) {
        super(1);
        this.task = task;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
