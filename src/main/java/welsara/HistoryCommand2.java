/*
 * Shows a player's ban history, defaulting to the sender when no name is given. It first decides
 * whether the target is the sender, by name or UUID ignoring case, and passes a different stored
 * string to lookupPlayerId for each case, refusing non-player senders who ask for their own
 * history. Only then does it open a database session, fetch records up to a computed row limit,
 * and send a header followed by one formatted line per record.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class HistoryCommand2
extends BaseCommand
implements Permissioned {
    /**
     * Set once by the static initializer: entry 0 is the permission, 1 and 2 go to lookupPlayerId,
     * 3 is the placeholder replaced by the row limit, and 4 goes to the BaseCommand constructor.
     */
    private static String[] commandStrings;
    private static final void initStrings() {
        commandStrings = new String[]{StringDecoder.decode("", -214729043),
                StringDecoder.decode("", 1316481539),
                StringDecoder.decode("", 742180469), StringDecoder.decode("", 637844003),
                StringDecoder.decode("", 559186046)};
    }

    @Override
    public String getPermission() {
        return commandStrings[0];
    }

    @Override
    public boolean isArgsRequired() {
        return false;
    }

    @Override
    public void execute(@NotNull PlatformSender commandSender, @NotNull String[] args) {
        try {
            String senderName = commandSender.getName();
            String senderId = commandSender.getUuid().toString();
            String requested = ArraysKt.firstOrNull(args);
            // With no argument the sender's UUID string is used, so the self branch below is
            // taken.
            if (requested == null) {
                requested = senderId;
            }
            String target = PlayerCommands.resolvePlayerName(this, requested);
            if (!StringsKt.equals(target, senderName, true) && !StringsKt.equals(target, senderId, true)) {
                PlayerCommands.lookupPlayerId(this, commandStrings[2]);
            } else {
                PlayerCommands.lookupPlayerId(this, commandStrings[1]);
                // Checked only on the self branch and before any session is opened, so a
                // non-player sender fails without touching the database.
                if (!commandSender.isPlayer()) {
                    AbstractTask.output.send(Message.PLAYER_ONLY);
                    throw new BansRuntimeException();
                }
            }
            String argument = PlayerCommands.resolveArgument(this, commandSender, args, null, 4, null);
            // countRows delegates to PermissionedDefaults; the passed collection is empty and 512
            // is handed through as flags.
            int limit = this.countRows(this.getHost(), args, CollectionsKt.emptyList(), 512);
            DatabaseConnector databaseConnector = this.getConnector();
            try {
                Database session = databaseConnector.openSession(false);
                // Published for this call and removed in the outer finally, after the inner
                // finally has closed the session.
                databaseConnector.current().set(session);
                Closeable closeable = session;
                Throwable throwable = null;
                try {
                    Query query = PlayerCommands.findEntry(this, target, false, 2, null);
                    // The records are copied into a list before any message is sent.
                    List list = CollectionsKt.toList(session.fetchHistory(query.getUuid(), query.getIp(), Mode.BAN, argument, true, limit));
                    // Header: the description with the query's placeholders filled, then the
                    // commandStrings[3] placeholder replaced by the row limit.
                    PlayerCommands.sendMessage(this, PlaceholderFormatter.replacePlaceholder(PlaceholderFormatter.apply(this.getDescription(), query), commandStrings[3], Integer.valueOf(limit)));
                    for (PlayerData player : (Iterable<PlayerData>)list) {
                        CharSequence line = Message.RECORD_ENTRY;
                        Message suffix = player.isActive() ? Message.ACTIVE_SUFFIX : Message.INACTIVE_SUFFIX;
                        // The active or inactive suffix is appended only when Formats.needsSuffix
                        // accepts the record; record placeholders are filled first and the query's
                        // fill what remains.
                        if (Formats.needsSuffix(player)) {
                            line = line.toString() + String.valueOf((CharSequence)suffix);
                        }
                        PlayerCommands.sendMessage(this, PlaceholderFormatter.apply(PlaceholderFormatter.apply(line, player), query));
                    }
                }
                catch (Throwable failure) {
                    throwable = failure;
                    throw failure;
                }
                finally {
                    CloseableKt.closeFinally(closeable, throwable);
                }
            }
            catch (SQLException sqlException) {
                // A handled SQL error ends the command without further output; an unhandled one is
                // rethrown.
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

    @Override
    public CharSequence getDescription() {
        return Message.HISTORY_TITLE;
    }

    public HistoryCommand2(@NotNull PluginHost pluginHost) {
        super(commandStrings[4], pluginHost);
    }

    @Override
    public int countRows(@NotNull PluginHost pluginHost, @NotNull String[] args, @NotNull Collection collection, int flags) {
        return PermissionedDefaults.countRows(this, pluginHost, args, collection, flags);
    }

    @Override
    public void processQuery(@NotNull Query query, @NotNull String[] args, @NotNull List list, @NotNull BaseCommand command) throws SQLException {
        PermissionedDefaults.processQuery(this, query, args, list, command);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        HistoryCommand2.initStrings();
    }
}
