/*
 * Pairs a soft reference to cached players, empty at first, with a time.
 */
package welsara;

import java.lang.ref.SoftReference;

final class CacheEntry {
   protected SoftReference players = new SoftReference(null);
   protected long time;
}
