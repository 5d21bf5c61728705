/*
 * Gathers a player's entries from every mode, filtered by an optional server argument and limited
 * per mode, and hands the combined list to processQuery for output. The page or row count comes
 * from countRows, the target from the first argument. Database work runs in one session that is
 * published in the connector's holder and cleared in the finally block. A player without a stored
 * id ends the command with an error message.
 */
package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ExportCommand extends BaseCommand implements Permissioned {
    @Override
    public CharSequence getDescription() {
        return Message.EXPORT_DESCRIPTION;
    }

    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
        // Works out the per-mode row limit from the arguments, using an empty collection.
        final int limit = PermissionedDefaults.countRows$default(this, this.getPlugin(), args, CollectionsKt.emptyList(), 0, 8, null);
        final String targetName = PlayerCommands.resolvePlayerName(this, ArraysKt.first(args));
        DatabaseConnector db = this.getDatabase();
        try (Database session = db.openSession(false)) {
            db.current().set(session);
            final Query player = PlayerCommands.findEntry(this, targetName, false);
            final String userId;
            // Without a stored id nothing can be fetched, so the sender is told and the command is
            // aborted.
            if ((userId = player.getUuid()) == null) {
                AbstractTask.output.send(Message.MISSING_ID);
                throw new BansRuntimeException();
            }
            final String server = PlayerCommands.resolveArgument(this, sender, args, null, 4, null);
            final Collection entries = new ArrayList<>();
            // Each mode is queried with the same limit, so the combined list can hold up to limit
            // times the number of modes.
            for (Mode mode : Mode.all()) {
                CollectionsKt.addAll(entries, session.fetchEntries(userId, mode, server, limit));
            }
            PermissionedDefaults.processQuery$default(this, player, args, CollectionsKt.toList(entries), null, 8, null);
        } catch (SQLException e) {
            // SQL errors that the connector does not handle are rethrown unchecked.
            if (!db.handleError(e)) {
                throw sneakyThrow(e);
            }
        } finally {
            db.current().remove();
        }
    }

    @Override
    public int countRows(@NotNull PluginHost plugin, @NotNull String[] args, @NotNull Collection collection, int defaultPage) {
        return PermissionedDefaults.countRows(this, plugin, args, collection, defaultPage);
    }

    @Override
    public void processQuery(@NotNull Query player, @NotNull String[] args, @NotNull List list, @NotNull BaseCommand command) throws SQLException {
        PermissionedDefaults.processQuery(this, player, args, list, command);
    }

    private static String[] messages;

    static {
        loadStrings();
    }

    private static void loadStrings() {
        messages = new String[]{
                Decoders.decode("", -702891425)
        };
    }

    public ExportCommand(@NotNull PluginHost plugin) {
        // The command name is the first loaded string.
        super(messages[0], plugin);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
