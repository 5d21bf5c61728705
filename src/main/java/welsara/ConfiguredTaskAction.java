package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Records the task's player (uuid, name, address) in the history with the session it is given.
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
        database.insert(this.task.getReason(), this.task.getTarget(), this.task.getDuration(), false, false);
    }

    ConfiguredTaskAction(@NotNull ConfiguredTask task) {
        super(1);
        this.task = task;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
