/*
 * Declares pool hooks to evict a connection, add connections and count the callers waiting in its
 * bag.
 */
package welsara;

abstract class ConnectionPool {
   protected Bag bag;

   abstract boolean evictConnection(ManagedConnection connection, String reason, boolean owner);

   abstract void addConnections(int waiting);

   abstract static class Bag {
      abstract int getWaiterCount();
   }
}
