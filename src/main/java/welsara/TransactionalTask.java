/*
 * Runs a handler against a database session while the given sender is published as the current
 * sender. The session is opened from the connector, set in its current() holder and passed to the
 * handler, then closed and removed; the sender is removed in the final finally block. A
 * ValueException from the handler is sent back to the sender as text, and SQL failures go to
 * handleError.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

final class TransactionalTask implements Runnable {
    protected final DatabaseConnector database;
    protected final PlatformSender context;
    protected final Function1 handler;

    @Override
    public final void run() {
        try {
            Output holder = AbstractTask.output;
            // Set before any work so the handler can find the sender; the outer finally block
            // clears it even when the handler throws.
            holder.currentSender().set(context);

            try {
                try {
                    try {
                        Database connection = database.openSession(false);
                        database.current().set(connection);
                        Closeable closeable = (Closeable) connection;
                        Throwable failure = null;
                        try {
                            handler.invoke(connection);
                        } catch (Throwable t) {
                            failure = t;
                            throw t;
                        } finally {
                            // Closes the session after the handler; if the handler failed, any
                            // close failure is attached to that error instead of replacing it.
                            CloseableKt.closeFinally(closeable, failure);
                        }
                    } catch (SQLException e) {
                        // A handled error ends quietly; an unhandled one is rethrown and caught
                        // below, where handleError is called a second time.
                        if (!database.handleError(e)) {
                            throw e;
                        }
                    } finally {
                        database.current().remove();
                    }
                } catch (ValueException e) {
                    // The exception's value becomes the message through String.valueOf, so a null
                    // value is sent as "null".
                    CharSequence message = (CharSequence) String.valueOf(e.getValue());
                    AbstractTask.output.send(context, message);
                } catch (SQLException e) {
                    database.handleError((Throwable) e);
                }
            } finally {
                holder.currentSender().remove();
            }
        } catch (Throwable t) {
            // Any other throwable, checked or not, leaves run unchanged.
            throw sneakyThrow(t);
        }
    }

    TransactionalTask(DatabaseConnector database, PlatformSender context, Function1 handler) {
        this.database = database;
        this.context = context;
        this.handler = handler;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
