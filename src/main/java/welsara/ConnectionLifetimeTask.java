package welsara;

final class ConnectionLifetimeTask implements Runnable {
    private final ManagedConnection connection;

    protected final Database2 owner;

    ConnectionLifetimeTask(Database2 owner, ManagedConnection connection) {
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
