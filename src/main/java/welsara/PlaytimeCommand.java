/*
 * Reports a player's playtime, either over all time or over a recent window given by the second
 * and third arguments. The window text is parsed to a number and subtracted from the session's
 * current time to get a start point. Silent mode limits the command to the console. Invalid
 * windows and players without a stored id end the command with an error message.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class PlaytimeCommand extends BaseCommand {
    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {

        // In silent mode only the console may use this command.
        if (this.getDebugLogger().getSettings().isSilentMode() && !sender.isConsole()) {
            AbstractTask.output.send(Message.RESTRICTED);
            throw new BansRuntimeException();
        }
        final String targetName = PlayerCommands.resolvePlayerName(this, ArraysKt.first(args));
        DatabaseConnector db = this.getDatabase();
        try (Database session = db.openSession(false)) {
            db.current().set(session);
            final Query type = PlayerCommands.findEntry(this, targetName, false, 2, null);
            // Joins the second and third arguments, falling back to loaded strings for any that
            // are absent.
            final String time = ((1 <= ArraysKt.getLastIndex(args)) ? args[1] : PlaytimeCommand.messages[0]) + (2 <= ArraysKt.getLastIndex(args) ? args[2] : PlaytimeCommand.messages[1]);
            // Double.MIN_VALUE serves as the marker for text that could not be parsed.
            final double amount = Numbers.parser.parseOr(time, Double.MIN_VALUE);
            // Blank text that fails to parse means no window; non-blank text that fails is
            // rejected.
            final boolean invalid = amount == Double.MIN_VALUE && !StringsKt.isBlank(time);
            if (invalid) {
                AbstractTask.output.send(Message.INVALID_DURATION);
                throw new BansRuntimeException();
            }
            final String userId;
            if ((userId = type.getUuid()) == null) {
                AbstractTask.output.send(Message.MISSING_ID);
                throw new BansRuntimeException();
            }
            final String uuid = userId;
            // For example, a session time of 1000 and an amount of 200 give a start of 800;
            // without a window the start is 0, covering all history.
            final long since = (amount == Double.MIN_VALUE) ? 0L : ((long) (session.getTime() - amount));
            final long playtime = session.getPlaytime(uuid, since);
            // The total is put into the message in place of the third loaded string, then the
            // player's placeholders are applied.
            PlayerCommands.sendMessage(this, PlaceholderFormatter.apply(Message.PLAYTIME.replace(PlaytimeCommand.messages[2], playtime), type));
        } catch (SQLException e) {
            if (!db.handleError(e)) {
                throw sneakyThrow(e);
            }
        } finally {
            db.current().remove();
        }
    }

    private static String[] messages;

    static {
        loadStrings();
    }

    private static void loadStrings() {
        messages = new String[]{
                Decoders.decode("", -406869554),
                Decoders.decode("", -1380712416),
                Decoders.decode("", -771728381),
                Decoders.decode("", -1485253388)
        };
    }

    public PlaytimeCommand(@NotNull PluginHost plugin) {
        super(messages[3], plugin);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
