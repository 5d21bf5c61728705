package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The body of a {@link ConfiguredTask}: with the session it is given, it finds the task's
 * player's active mute (by uuid, address and server) and keeps it in the {@link MuteManager},
 * which the chat checks read.
 */
final class ConfiguredTaskAction extends Lambda implements Function1 {
    protected final ConfiguredTask task;

    /**
     * Function1 passes the session untyped. A SQLException is rethrown unchecked because invoke
     * cannot declare it.
     */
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
        PlayerData mute = database.findPunishment(this.task.getTarget(), this.task.getReason(), Mode.MUTE, this.task.getDuration(), false, false);
        // When no mute is found, nothing is recorded.
        if (mute != null) {
            ((MuteManager) this.task.getPlugin().getService(MuteManager.class)).addActivePunishment(this.task.getTarget(), mute);
        }
    }

    ConfiguredTaskAction(@NotNull ConfiguredTask task) {
        super(1);
        this.task = task;
    }

    /**
     * Rethrows the checked exception unchanged, without wrapping it. The generic cast lets the
     * compiler accept it without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
