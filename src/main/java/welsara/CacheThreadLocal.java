/*
 * Gives each thread its own fresh CacheEntry on first get, and keeps the source it belongs to.
 */
package welsara;

final class CacheThreadLocal extends ThreadLocal {
   protected final CachedPlayerSource source;

   @Override
   protected Object initialValue() {
      return new CacheEntry();
   }

   CacheThreadLocal(CachedPlayerSource source) {
      this.source = source;
   }
}
