/*
 * Extends the Bukkit player listing so it can be called from any thread. On the main thread it
 * reads the online players directly; on other threads it hands fetchTask to BukkitAccess.callSync
 * and waits for the result. Each calling thread keeps its own snapshot in a ThreadLocal, held
 * through a SoftReference with a timestamp, so repeated calls within a short age reuse it. A
 * static block decides once, when the class loads, whether players are fetched by reflection or
 * through the Collection-returning Bukkit call.
 */
package welsara;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

@PlatformOnly(0)
class CachedPlayerSource extends BukkitPlayerSource {
   private final ThreadLocal cache;
   private static final long TIMEOUT_MS;
   private static final Player[] EMPTY_PLAYERS;
   private static Method getOnlinePlayersMethod;
   private static final boolean useReflection;
   private static final Callable fetchTask;

   /**
    * With reflection, the method result is cast straight to a Player array. Otherwise the
    * collection is copied into a new array, or the shared empty array when no one is online.
    */
   public static Player[] fetchOnlinePlayers() {
      try {
         if(useReflection) {
            return (Player[])getOnlinePlayersMethod.invoke(null);
         }

         Collection onlinePlayers = Bukkit.getOnlinePlayers();
         if(onlinePlayers.isEmpty()) {
            return EMPTY_PLAYERS;
         }

         return (Player[])onlinePlayers.toArray(EMPTY_PLAYERS);
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   @Override
   public void onDisable() {
   }

   public Player[] getPlayers(boolean useCache, long maxAge) {
      try {
         if(BukkitAccess.INSTANCE.isMainThread()) {
            return fetchOnlinePlayers();
         }

         if(useCache) {
            // Per-thread snapshot, reused while it is younger than maxAge
            CacheEntry entry = (CacheEntry)this.cache.get();
            long now = System.currentTimeMillis();
            long cachedAt = entry.time;
            // The second check rejects a timestamp in the future, for example after the clock
            // moves back, because the negative difference would otherwise pass as fresh.
            if(now - cachedAt < maxAge && now >= cachedAt) {
               Player[] cached = (Player[])entry.players.get();
               // A soft reference cleared under memory pressure yields null, which falls through
               // to a new fetch.
               if(cached != null) {
                  return cached;
               }
            }

            // Refetches with caching off, so this inner call takes the callSync path; the age
            // argument has no effect when caching is off.
            Player[] players = this.getPlayers(false, TIMEOUT_MS);
            entry.players.clear();
            entry.players = new SoftReference<>(players);
            entry.time = now;
            return players;
         }

         try {
            // Waits on the current thread until the main thread has run fetchTask and its result
            // is available.
            return (Player[])BukkitAccess.INSTANCE.callSync(fetchTask).get();
         } catch (CancellationException e) {
            // A cancelled main-thread task is logged and turns into an empty player list rather
            // than an exception.
            return this.handleCancellation(e);
         }
      } catch (Throwable e) {
         // Any throwable, checked or not, is rethrown unchanged and not wrapped.
         throw rethrow(e);
      }
   }

   @Override
   public int getSize() {
      // The count accepts a snapshot up to 4000 ms old, far longer than the TIMEOUT_MS age used
      // when listing senders.
      return this.getPlayers(true, 4000L).length;
   }

   @Override
   public PlatformSender[] getSenders() {
      Player[] players = this.getPlayers(true, TIMEOUT_MS);
      int length = players.length;
      if(length == 0) {
         return PlatformSender.EMPTY;
      }

      PlatformSender[] senders = new PlatformSender[length];
      for(int i = 0; i < length; ++i) {
         senders[i] = this.plugin.wrap(players[i]);
      }

      return senders;
   }

   @Override
   public void onEnable() {
      this.plugin.register(this);
   }

   private final Player[] handleCancellation(CancellationException e) {
      ((DebugLogger)this.plugin.getService(DebugLogger.class)).logError(e, 0);
      return EMPTY_PLAYERS;
   }

   public CachedPlayerSource(PluginHost pluginHost) {
      super(pluginHost);
      // CacheThreadLocal supplies each thread its own cache entry the first time that thread reads
      // it.
      this.cache = new CacheThreadLocal(this);
   }

   static {
      TIMEOUT_MS = 100L;
      initStrings();
      EMPTY_PLAYERS = new Player[0];
      fetchTask = new OnlinePlayersTask();

      try {
         // Looks up a public no-argument method on Bukkit by the name in strings[0], so
         // initStrings must run before this line.
         Method method = Bukkit.class.getMethod(CachedPlayerSource.strings[0]);
         // Reflection is only needed when the method does not return a Collection
         if(!method.getReturnType().isAssignableFrom(Collection.class)) {
            getOnlinePlayersMethod = method;
         } else {
            getOnlinePlayersMethod = null;
         }

         useReflection = getOnlinePlayersMethod != null;
      } catch (Throwable e) {
         // A failed lookup makes class loading fail, with the cause wrapped in a RuntimeException.
         throw new RuntimeException(e);
      }
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{DecryptDeobfuscator.decrypt("", -392612474)};
   }

   /**
    * The unchecked cast to T lets a checked Throwable leave without being declared. The
    * RuntimeException return is never reached; callers write throw rethrow(e) only to satisfy the
    * compiler.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
