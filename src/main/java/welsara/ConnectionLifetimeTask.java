/*
 * Runs when a pooled connection passes its maximum lifetime. It asks the owning pool to evict the
 * connection, and only on success adds connections equal to the bag's waiter count.
 */
package welsara;

final class ConnectionLifetimeTask implements Runnable {
    private final ManagedConnection connection;

    protected final ConnectionPool owner;

    ConnectionLifetimeTask(ConnectionPool owner, ManagedConnection connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public void run() {
        if (owner.evictConnection(connection, "(connection has passed maxLifetime)", false)) {
            owner.addConnections(owner.bag.getWaiterCount());
        }
    }
}
