package welsara;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * The players that the generated logins have reached, shared by the threads that make them.
 */
final class PlayerCache {
    private final Set players = ConcurrentHashMap.newKeySet();

    public final boolean add(@NotNull PlatformSender player) {
        // Counts distinct UUIDs. It is false for a player already seen, and the concurrent set
        // lets the threads add at once.
        return this.players.add(player.getUuid());
    }

    public final int size() {
        return this.players.size();
    }
}
