/*
 * Sets a stored duration value for a named player from command arguments. It joins the second and
 * third arguments, or their defaults, into one string and parses it. Inside a database session
 * that is published on the connector for the call, it looks up the player's entry and writes
 * either zero or the session time minus the parsed amount under that entry's name.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class DurationCommand
extends BaseCommand {
    /**
     * Set once by the static initializer; entries 0 and 1 are the default argument parts, and
     * entry 2 goes to the BaseCommand constructor.
     */
    private static String[] durationStrings;
    private static final void initStrings() {
        durationStrings = new String[]{StringDecoder.decode("", 1781840279), StringDecoder.decode("", -1341979016),
                StringDecoder.decode("", 39544938)};
    }

    @Override
    public void execute(@NotNull PlatformSender commandSender, @NotNull String[] args) {
        try {
            String playerName = PlayerCommands.resolvePlayerName(this, ArraysKt.first(args));
            DatabaseConnector databaseConnector = this.getConnector();
            try {
                // lets the SQLException handler below compile
                if (false) {
                    throw (SQLException) null;
                }
                Database session = databaseConnector.openSession(false);
                databaseConnector.current().set(session);
                Throwable throwable = null;
                try {
                    Query query = PlayerCommands.findEntry(this, playerName, false, 2, null);
                    StringBuilder stringBuilder = new StringBuilder();
                    String part;
                    // getLastIndex is length minus one, so two args take args[1] plus the default
                    // second part, and one arg takes both defaults; the parts are joined with no
                    // separator.
                    if (1 <= ArraysKt.getLastIndex(args)) {
                        part = args[1];
                    } else {
                        part = durationStrings[0];
                    }
                    StringBuilder durationBuilder = stringBuilder.append(part);
                    if (2 <= ArraysKt.getLastIndex(args)) {
                        part = args[2];
                    } else {
                        part = durationStrings[1];
                    }
                    String durationString = durationBuilder.append(part).toString();
                    // Double.MIN_VALUE marks a failed parse; a blank string that fails to parse is
                    // not rejected below and stores 0 instead.
                    double duration = Numbers.parser.parseOr(durationString, Double.MIN_VALUE);
                    if (duration == Double.MIN_VALUE && !StringsKt.isBlank(durationString)) {
                        AbstractTask.output.send(Message.INVALID_DURATION);
                        throw new BansRuntimeException();
                    }
                    String name = query.getName();
                    if (name == null) {
                        AbstractTask.output.send(Message.PLAYER_NOT_FOUND);
                        throw new BansRuntimeException();
                    }
                    // Example: session time 1000 and duration 250 store 750; the long cast
                    // truncates any fraction toward zero.
                    session.setValue(name, duration == Double.MIN_VALUE ? 0L : (long)(session.getTime() - duration));
                    PlayerCommands.sendMessage(this, PlaceholderFormatter.apply(Message.DURATION_UPDATED, query));
                }
                catch (Throwable failure) {
                    throwable = failure;
                    throw failure;
                }
                finally {
                    // Closes the session before the outer finally clears it from the connector,
                    // keeping any original failure as the primary one.
                    CloseableKt.closeFinally(session, throwable);
                }
            }
            catch (SQLException sqlException) {
                // A handled SQL error ends the command quietly; otherwise it is rethrown and
                // reaches sneakyThrow.
                if (!databaseConnector.handleError(sqlException)) {
                    throw sqlException;
                }
                return;
            }
            finally {
                databaseConnector.current().remove();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DurationCommand(@NotNull PluginHost pluginHost) {
        super(durationStrings[2], pluginHost);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        DurationCommand.initStrings();
    }
}
