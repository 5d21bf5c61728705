/*
 * Implements the public Database API on top of the plugin's own services. Every call first runs
 * the thread check, then opens a session from the DatabaseConnector service, runs one query and
 * closes the session in a finally block. The one exception is prepareStatement, which hands the
 * still-open session to the returned statement wrapper. Before a query is prepared, placeholders
 * in braces are expanded into the configured table prefix and the SqlDialect names. IP lookups
 * turn recent records into UUIDs, while the ban and mute checks ask whether a punishment of that
 * mode exists for a server. Checked exceptions are passed on unchanged through rethrow.
 */
package welsara;

import java.io.Closeable;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import welsara.api.Database;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DatabaseAccess extends Database {
    private final PluginHost host;
    /**
     * Counts the statements prepared through this object; it is incremented before db.prepare
     * runs, so a prepare that fails is still counted.
     */
    private int statementCount;

    public DatabaseAccess(@NotNull PluginHost host) {
        this.host = host;
    }

    public final int getStatementCount() {
        return statementCount;
    }

    // Refuses database access from the server's main thread.
    private final void ensureEnabled() {
        // The check applies only when the platform id is 0; the Velocity host returns 2, so there
        // it never throws.
        if (host.getPlatform() == 0 && BukkitAccess.INSTANCE.isMainThread()) {
            throw new IllegalStateException(stringTable[9]);
        }
    }

    @Override
    public PreparedStatement prepareStatement(@NotNull String query) {
        try {
            ensureEnabled();
            String queryTemplate = query;
            DebugLogger logger = (DebugLogger) host.getService(DebugLogger.class);
            // A fresh session is opened for every statement; the closed check below guards against
            // receiving one that cannot be used.
            welsara.Database db = ((DatabaseConnector) host.getService(DatabaseConnector.class)).openSession(false);
            if (db.isClosed()) {
                throw new IllegalStateException(stringTable[4]);
            }

            // Substitution runs only when the query contains '{'. Table entry 5 is replaced by the
            // table prefix from the DebugLogger settings, then each SqlDialect constant's
            // lowercased name in braces is replaced by its toString; a constant named FOO turns
            // "{foo}" into FOO.toString(). Locale.ENGLISH keeps the lowercasing independent of the
            // default locale.
            if (StringsKt.contains(queryTemplate, '{', false)) {
                queryTemplate = StringsKt.replace(queryTemplate, stringTable[5], logger.getSettings().getTablePrefix(), false);
                for (SqlDialect table : SqlDialect.all()) {
                    queryTemplate = StringsKt.replace(queryTemplate, "{" + table.name().toLowerCase(Locale.ENGLISH) + "}", table.toString(), false);
                }
            }

            ++this.statementCount;
            try {
                // If preparing fails, the session is closed before the error is rethrown so it is
                // not left open; on success the session is handed to the wrapper as its Closeable
                // and stays open.
                return new ProxyPreparedStatement(db.prepare(queryTemplate).getSql(), (Closeable) db);
            } catch (Throwable e) {
                db.close();
                throw e;
            }
        } catch (Throwable e) {
            // Rethrows checked SQL or IO errors unchanged even though the method declares none.
            throw rethrow(e);
        }
    }

    @Override
    public Collection getUsersByIP(@Nullable String ip) {
        try {
            ensureEnabled();
            // Rejects a null value, anything NameClassifier does not accept as an address, and any
            // value that is a UUID; the error message includes the value given.
            if (ip == null || !NameClassifier.INSTANCE.isAddress(ip) || NameClassifier.isUuid(ip)) {
                throw new IllegalArgumentException(stringTable[7] + ip);
            }

            welsara.Database session = ((DatabaseConnector) host.getService(DatabaseConnector.class)).openSession(false);
            Throwable failure = null;

            List uuids;
            try {
                List<Query> result = session.findRecent(ip, 0);
                // An empty result returns an empty list at once, and the finally block below still
                // closes the session.
                if (result.isEmpty()) {
                    return CollectionsKt.emptyList();
                }

                Iterable source = (Iterable) result;
                Collection destination = (Collection) (new ArrayList());
                Iterator iterator = source.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    Query it = (Query) element;
                    // Records whose uuid field is not a UUID string are dropped here, so
                    // UUID.fromString in the next loop cannot fail on them.
                    if (NameClassifier.isUuid(it.getUuid())) {
                        destination.add(element);
                    }
                }

                source = (Iterable) destination;
                // The second list is presized to the size of the filtered collection.
                destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(source, 10));
                iterator = source.iterator();

                while (iterator.hasNext()) {
                    Query item = (Query) iterator.next();
                    destination.add(UUID.fromString(item.getUuid()));
                }

                uuids = CollectionsKt.toList(destination);
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                // Closes the session on every exit path; if a failure is already in flight, an
                // error from closing is attached to it as suppressed instead of replacing it.
                CloseableKt.closeFinally(session, failure);
            }

            return (Collection) uuids;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public boolean isPlayerBanned(@Nullable UUID uuid, @Nullable String name, @Nullable String server) throws IOException, SQLException {
        ensureEnabled();
        // With neither a UUID nor a name there is nothing to look up, so false is returned without
        // opening a session.
        if (uuid == null && name == null) {
            return false;
        }
        DatabaseConnector connector = (DatabaseConnector) host.getService(DatabaseConnector.class);
        // A server equal to table entry 0 is replaced by this server's own name; any other value,
        // including null, is passed through as is.
        String serverName = Intrinsics.areEqual(server, stringTable[0]) ? connector.getOwnServerName() : server;
        welsara.Database session = connector.openSession(false);
        Throwable failure = null;

        boolean banned;
        try {
            // A null UUID reaches the lookup as the text "null" because of Objects.toString; the
            // player counts as banned when any punishment record is returned.
            banned = welsara.Database.findPunishment$default(session, Objects.toString(uuid), name, Mode.BAN, serverName, false, false, 48, null) != null;
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(session, failure);
        }

        return banned;
    }

    @Override
    public boolean isPlayerMuted(@Nullable UUID uuid, @Nullable String name, @Nullable String server) throws IOException, SQLException {
        ensureEnabled();
        if (uuid == null && name == null) {
            return false;
        }
        DatabaseConnector connector = (DatabaseConnector) host.getService(DatabaseConnector.class);
        // The mute check compares against table entry 1 before substituting the server's own name.
        String serverName = Intrinsics.areEqual(server, stringTable[1]) ? connector.getOwnServerName() : server;
        welsara.Database session = connector.openSession(false);
        Throwable failure = null;

        boolean muted;
        try {
            // As with bans, a null UUID is passed as "null", and any returned punishment means the
            // player is muted.
            muted = welsara.Database.findPunishment$default(session, Objects.toString(uuid), name, Mode.MUTE, serverName, false, false, 48, null) != null;
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(session, failure);
        }

        return muted;
    }

    @Override
    public boolean isPlayerBanned(@Nullable UUID uuid, @Nullable String name) throws IOException, SQLException {
        // Delegates to the three-argument form, using table entry 2 as the server argument.
        return this.isPlayerBanned(uuid, name, stringTable[2]);
    }

    @Override
    public boolean isPlayerMuted(@Nullable UUID uuid, @Nullable String name) throws IOException, SQLException {
        // Delegates to the three-argument form, using table entry 3 as the server argument.
        return this.isPlayerMuted(uuid, name, stringTable[3]);
    }

    @Override
    public String toString() {
        return stringTable[8];
    }

    private static String[] stringTable;

    private static final void initStringTable() {
        stringTable = new String[]{StringDecoder.decode("", -1655606743), StringDecoder.decode("", -373157888), StringDecoder.decode("", 503938124), StringDecoder.decode("", -989773886), StringDecoder.decode("", -719655375), StringDecoder.decode("", -1843638138), StringDecoder.decode("", -646738399), StringDecoder.decode("", 809665378), StringDecoder.decode("", 1490308206), StringDecoder.decode("", -211963722)};
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic type is erased, so the cast is never checked at run time and the original
        // throwable leaves unchanged; the RuntimeException return type lets callers write throw
        // rethrow(e) so their control flow visibly ends.
        throw (T) thrown;
    }

    static {
        initStringTable();
    }
}
