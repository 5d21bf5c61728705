/*
 * Looks up a player's record. The first argument is resolved to a player name, and a database
 * session is opened and published through the connector for the helpers to use. The entry is found
 * and the formatted lookup result is sent. The session is closed and unpublished on every path,
 * and checked exceptions escape unwrapped through `sneakyThrow`.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;

public final class HistoryCommand extends BaseCommand {
    
    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
        try {
            // `dispatch` has already rejected empty arguments, so `first` always finds an element
            // here.
            String user = PlayerCommands.resolvePlayerName(this, ArraysKt.first(args));
            DatabaseConnector connector = getConnector();
            try {
                Database connection = connector.openSession(false);
                // The session is published before `findEntry` runs so the helper can reach it. The
                // outer `finally` removes it even when opening or the query fails.
                connector.current().set(connection);
                try (Closeable t = (Closeable) connection) {
                    Query query = PlayerCommands.findEntry(this, user, false, 2, null);
                    PlayerCommands.sendMessage(this, PlaceholderFormatter.apply(Message.LOOKUP_RESULT, query));
                }
            } catch (SQLException e) {
                // SQL errors the connector reports as not handled are thrown again.
                if (!connector.handleError(e)) throw e;
            } finally {
                connector.current().remove();
            }
        } catch (Throwable e) {
            // Rethrows any failure unchanged so `dispatch` sees the real exception type.
            throw sneakyThrow(e);
        }
    }

    public HistoryCommand(@NotNull PluginHost plugin) {
        super(strings[0], plugin);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private final static String strings[];
    static {
        String c = "";
        strings = new String[] {
        StringDecoder.decode(c, 1104900661),
        };
    }
}
