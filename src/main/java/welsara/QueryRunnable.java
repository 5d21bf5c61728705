/*
 * A one-argument Kotlin function run with a Database. invoke forwards the database to record,
 * which stores the task's entry, reads back its id, then notifies staff and answers the sender as
 * the task asks.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Records the task's punishment with the session it is given, tells the staff if the task
 * asks it, and answers the sender.
 */
final class QueryRunnable extends Lambda implements Function1 {
    protected final QueryTask task;

    @Override
    public Object invoke(Object database) {
        try {
            this.record((Database) database);
        } catch (SQLException e) {
            // Function1.invoke cannot declare SQLException, so the exception is rethrown unchecked
            // and unwrapped.
            throw sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    public final void record(@NotNull Database database) throws SQLException {
        PlayerData target = this.task.getTarget();
        database.add(target);
        // The id is read only after the add, and before the broadcast, which receives the record
        // with its id set.
        target.setId(database.getPlayerId(target));
        if (this.task.isNotify()) {
            PunishmentBroadcaster.instance.broadcast(this.task.getPlugin(), target);
        }
        if (this.task.isSendMessage() && this.task.getSource() != null) {
            AbstractTask.send(this.task.getSource(), this.task.getReason());
        }
    }

    QueryRunnable(@NotNull QueryTask task) {
        super(1);
        this.task = task;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
