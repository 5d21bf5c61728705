/*
 * Queues generated logins on their own thread. Each of count rounds draws a player from the list,
 * queues its name, UUID text and address in the listener's database, and adds it to the cache.
 * After the rounds, the sender, if given, gets the cache size.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One thread of generated logins: random players of the list join as the connect listener
 * queues them, then the sender hears how many players were reached.
 */
final class ServerConnectTask implements Runnable {
    protected final RandomPlayerGenerator task;
    protected final int count;
    protected final List players;
    protected final RandomDelay random;
    protected final BungeeConnectListener listener;
    protected final PlayerCache cache;
    protected final PlatformSender sender;

    @Override
    public void run() {
        for (int i = 0; i < this.count; ++i) {
            // Draws with replacement, so one player may be picked in several rounds of the same
            // run.
            PlatformSender player = (PlatformSender) this.players.get(this.random.nextInt(this.players.size()));
            this.listener.getDatabase().enqueue(player.getName(), player.getUuid().toString(), player.getIp());
            this.cache.add(player);
        }
        // A null sender means nobody asked for a report, and the run ends silently.
        if (this.sender != null) {
            // Sends the cache's size after every round is done, not the requested count; how
            // repeated players count depends on the cache.
            AbstractTask.send(this.sender, String.valueOf(this.cache.size()));
        }
    }

    ServerConnectTask(@NotNull RandomPlayerGenerator task, int count, @NotNull List players, @NotNull RandomDelay random, @NotNull BungeeConnectListener listener, @NotNull PlayerCache cache, @Nullable PlatformSender sender) {
        this.task = task;
        this.count = count;
        this.players = players;
        this.random = random;
        this.listener = listener;
        this.cache = cache;
        this.sender = sender;
    }
}
