/*
 * Shows a player's punishment entry. The first argument names the player, and the second is an
 * optional number that defaults to the configured warn limit. With a database session published,
 * `ParsedArgs` resolves the target, and the command chooses a compact or full template by sender
 * type, settings and permission. It then sends the entry, its details and a footer, in that order.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class PunishCommand extends BaseCommand {
    
    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
        try {
            String user = PlayerCommands.resolvePlayerName(this, ArraysKt.first(args));
            // Index 1 is optional. With args `["name"]` the configured warn limit is used.
            int amount = ArgumentParsersKt.getIntOrDefault(args, 1, getDebugLogger().getSettings().getWarnLimit());
            DatabaseConnector connector = getConnector();
            try {
                Database connection = connector.openSession(false);
                connector.current().set(connection);
                try (Closeable session = connection) {
                    // The session must be published before `parse` runs, because parsing works
                    // against the open connection.
                    ParsedArgs parsed = new ParsedArgs(this, user, sender, false, amount).parse();
                    // A cancelled parse returns early. The try-with-resources and `finally` still
                    // close and unpublish the session.
                    if (parsed.isCancelled()) return;
                    // This reads as `(player and showInfo off) or lacks strings[0]`. A console
                    // sender with the permission gets the full entry. A player with showInfo off,
                    // or any sender without the permission, gets the compact one.
                    boolean compact = !sender.isConsole() && !getDebugLogger().getSettings().isShowInfo()
                            || !sender.hasPermission(strings[0]);
                    // When a count is present it is put into `COUNT_FORMAT` at the placeholder
                    // `strings[1]`. Otherwise the target's name is used.
                    String subject = parsed.hasCount()
                        ? Message.COUNT_FORMAT.replace(strings[1], parsed.getCount())
                        : parsed.getTargetName();
                    CharSequence text = PlaceholderFormatter.replacePlaceholder(
                        compact ? Message.compactEntry : Message.fullEntry, strings[2], subject);
                    Query query = parsed.getTarget();
                    // Throws if parsing produced no target, before anything is sent.
                    Intrinsics.checkNotNull(query);
                    output.send(sender, PlaceholderFormatter.apply(text, query));
                    output.send(sender, parsed.getDetails());
                    output.send(sender, Message.footer);
                }
            } catch (SQLException e) {
                // SQL errors the connector reports as not handled are thrown again.
                if (!connector.handleError(e)) throw e;
            } finally {
                connector.current().remove();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public PunishCommand(@NotNull PluginHost plugin) {
        super(strings[3], plugin);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    private static final String strings[];
    static {
        String c = "";
        strings = new String[] {
        StringDecoder.decode(c, 75437924),
        StringDecoder.decode(c, -1410720615),
        StringDecoder.decode(c, 1930496703),
        StringDecoder.decode(c, -1582879716),
        };
    }
}
