/*
 * Lists one page of ban entries, with a header showing the current and last page numbers. The page
 * count comes from the total row count divided by the configured page size. Each entry is printed
 * with its player's placeholders, plus an actor line when an actor name can be found. Entries
 * without an id or without a matching player are skipped, logged one by one, and then summed up in
 * warnings.
 */
package welsara;

import java.sql.SQLException;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import kotlin.text.StringsKt;

public final class PunishmentListCommand extends BaseCommand {
    @Override
    public boolean isArgsRequired() {
        return false;
    }

    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
        DatabaseConnector db = this.getDatabase();
        try (Database session = db.openSession(false)) {
            db.current().set(session);
            double total = Database.count(session, SqlDialect.BANS, null, this.getDebugLogger().getSettings().isShowStatus(), 2, null);
            double pageSize = this.getDebugLogger().getSettings().getMaxRows();
            // For example, 45 rows with 10 per page give 4 pages.
            double pages = Math.floor(total / pageSize);
            // The first argument picks the page, capped at the page count and defaulting to the
            // last page.
            double page = Math.min(pages, ArgumentParsersKt.getDoubleOrDefault(args, 0, pages));
            // The page numbers shown in the header never drop below 1, even when there are no
            // rows.
            double pageNumber = Math.max(1.0, page);
            double finalPageNumber = Math.max(1.0, pages);
            int entriesWithoutUuid = 0;
            int entriesWithoutPlayer = 0;
            // an exact multiple of the page size leaves the last page empty, so step back one
            if (page > 0 && pageNumber == finalPageNumber && (int) total % (int) pageSize == 0) {
                page -= 1.0;
                pageNumber -= 1.0;
                finalPageNumber -= 1.0;
            }
            PlayerCommands.sendMessage(this, PlaceholderFormatter.replacePlaceholder(PlaceholderFormatter.replacePlaceholder(PlaceholderFormatter.applyDefaultPlaceholders(Message.LIST_HEADER), messages[0], (int) pageNumber), messages[1], (int) finalPageNumber));
            // Rows are fetched by page index and page size.
            for (final PlayerData entry : (Collection<PlayerData>) session.findRange(Mode.BAN, page, pageSize)) {
                final String uuid = entry.getUuid();
                if (uuid == null) {
                    ++entriesWithoutUuid;
                    // Entries without an id cannot be matched to a player, so they are counted and
                    // skipped.
                    this.logSkippedEntry(entry, messages[2]);
                } else {
                    final Query player = session.findQuery(uuid);
                    if (player == null) {
                        ++entriesWithoutPlayer;
                        this.logSkippedEntry(entry, messages[3]);
                    } else {
                        CharSequence message = Message.RECORD_ENTRY;
                        // Temporary entries get a suffix that depends on whether they are still
                        // active.
                        if (entry.isTemporary()) {
                            message = message.toString() + (entry.isActive() ? Message.ACTIVE_SUFFIX : Message.EXPIRED_SUFFIX);
                        }
                        final String actor = entry.getActor();
                        // An actor equal to the fifth loaded string adds the actor suffix to the
                        // line.
                        if (messages[4].equals(actor)) {
                            message = message.toString() + Message.ACTOR_SUFFIX;
                        }
                        CharSequence actorLine = null;
                        // Actors starting with '#' get no actor line; for the others the name
                        // comes from the login handler, and the line is dropped when no name is
                        // found.
                        if (actor != null && !StringsKt.startsWith(actor, '#', false)) {
                            final String actorName = this.getLoginHandler().getPlayerName(session, entry);
                            if (actorName != null) {
                                final CharSequence actorSuffix = CharUtil.replacePlaceholders(Message.ACTOR_LINE, new CharSequence[]{messages[5], actorName});
                                actorLine = PlaceholderFormatter.apply(PlaceholderFormatter.apply(actorSuffix, entry), player);
                            }
                        }
                        // The entry's placeholders are applied first, then the player's.
                        PlayerCommands.sendMessage(this, PlaceholderFormatter.apply(PlaceholderFormatter.apply(message, entry), player));
                        if (actorLine != null) {
                            PlayerCommands.sendMessage(this, actorLine);
                        }
                    }
                }
            }
            if (entriesWithoutUuid > 0) {
                // One summary warning per kind of skip, sent after the whole page has been
                // printed.
                this.getPlugin().getLogger().warning(entriesWithoutUuid + messages[6]);
            }
            if (entriesWithoutPlayer > 0) {
                this.getPlugin().getLogger().warning(entriesWithoutPlayer + messages[7]);
            }
        } catch (SQLException e) {
            if (!db.handleError(e)) {
                throw sneakyThrow(e);
            }
        } finally {
            db.current().remove();
        }
    }

    private void logSkippedEntry(final PlayerData entry, final String errorMessage) {
        // Writes the entry id and the reason to the context log at level 1.
        this.getContext().log((byte) 1, messages[8] + entry.getId() + messages[9] + errorMessage);
    }

    private static String[] messages;

    static {
        loadStrings();
    }

    private static void loadStrings() {
        messages = new String[]{
                Decoders.decode("", -1319716438),
                Decoders.decode("", -368533935),
                Decoders.decode("", 1661556612),
                Decoders.decode("", -2075060717),
                Decoders.decode("", 1949639131),
                Decoders.decode("", 888780100),
                Decoders.decode("", -1344922036),
                Decoders.decode("", 1147185123),
                Decoders.decode("", 2125411600),
                Decoders.decode("", -936774062),
                Decoders.decode("", 463834402)
        };
    }

    public PunishmentListCommand(@NotNull PluginHost plugin) {
        // The command name is the last loaded string.
        super(messages[10], plugin);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
