package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The names and ids of the players that the plug-in has recorded, looked up in its history.
 */
final class ProfileCache {
    private final DatabaseConnector connector;

    ProfileCache(@Nullable DatabaseConnector connector) {
        this.connector = connector;
    }

    public final PlayerProfile lookup(@NotNull String name) {
        Query query = this.find(name);
        return query == null || query.getUuid() == null ? null : new PlayerProfile(query.getUuid());
    }

    public final String resolve(@Nullable String name) {
        PlayerProfile profile = name == null ? null : this.lookup(name);
        return profile == null ? null : profile.getUuid();
    }

    public final String resolveName(@NotNull String uuid) {
        Query query = this.find(uuid);
        return query == null ? null : query.getName();
    }

    private Query find(String nameOrUuid) {
        DatabaseConnector connector = this.connector != null ? this.connector : (DatabaseConnector) Services.getHost().getService(DatabaseConnector.class);
        try (Database database = connector.openSession(false)) {
            return database.findQuery(nameOrUuid);
        } catch (SQLException e) {
            connector.handleError(e);
            return null;
        }
    }
}
