/*
 * A Callable whose call returns what CachedPlayerSource.fetchOnlinePlayers gives.
 */
package welsara;

import java.util.concurrent.Callable;

final class OnlinePlayersTask implements Callable {
   @Override
   public Object call() {
      return CachedPlayerSource.fetchOnlinePlayers();
   }
}
