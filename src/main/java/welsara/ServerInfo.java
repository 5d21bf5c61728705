package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * The servers that a punishment covers: how scopes compare with servers, and the scope of the
 * punishments that this server records.
 */
final class ServerInfo {
    protected static final StringComparator comparator = new StringComparator();

    /**
     * A non-empty scope wins, then the server name, then the id. ("", "lobby", "7") gives "lobby";
     * all null gives null.
     */
    public static final String resolveServer(@Nullable String scope, @Nullable String serverName, @Nullable String serverId) {
        if (scope != null && scope.length() > 0) {
            return scope;
        }
        return serverName != null ? serverName : serverId;
    }
}
