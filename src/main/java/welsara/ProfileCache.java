package welsara;

import java.sql.SQLException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The names and ids of the players that the plug-in has recorded, looked up in its history, and ids in one form.
 */
final class ProfileCache {
    private final DatabaseConnector connector;

    ProfileCache(@Nullable DatabaseConnector connector) {
        this.connector = connector;
    }

    /**
     * Null when no record matches the name or the matching record has no id.
     */
    public final PlayerProfile lookup(@NotNull String name) {
        Query query = this.find(name);
        return query == null || query.getUuid() == null ? null : new PlayerProfile(query.getUuid());
    }

    public final String resolve(@Nullable String name) {
        PlayerProfile profile = name == null ? null : this.lookup(name);
        return profile == null ? null : profile.getUuid();
    }

    /**
     * The id in the form the plug-in keeps ids in: lower case, with dashes.
     */
    public final String resolveName(@NotNull String uuid) {
        // Dashes are removed first, so dashed and compact forms both give 32 hex digits.
        String compact = uuid.replace("-", "");
        if (compact.length() != 32) {
            // Any other length gives null; a non-hex digit makes the parse throw
            // NumberFormatException.
            return null;
        }
        // Unsigned parsing lets halves with the top bit set, such as "ffffffffffffffff", fit in a
        // long without overflowing.
        return new UUID(Long.parseUnsignedLong(compact.substring(0, 16), 16), Long.parseUnsignedLong(compact.substring(16), 16)).toString();
    }

    private Query find(String nameOrUuid) {
        // The connector given at construction wins; otherwise the host's is taken on each call.
        DatabaseConnector connector = this.connector != null ? this.connector : (DatabaseConnector) Services.getHost().getService(DatabaseConnector.class);
        try (Database database = connector.openSession(false)) {
            return database.findQuery(nameOrUuid);
        } catch (SQLException e) {
            // The session is already closed here; an SQL error is passed to the connector and
            // reported as not found.
            connector.handleError(e);
            return null;
        }
    }
}
