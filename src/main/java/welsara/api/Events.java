/*
 * Holds the registered event bus, set and fetched like the database. Listeners subclass Listener
 * and override entryAdded, which does nothing by default.
 */
package welsara.api;

public abstract class Events {
   private static Events instance;

   public static Events get() {
      return instance;
   }

   public static void set(Events events) {
      instance = events;
   }

   public abstract void register(Listener listener);

   public abstract void unregister(Listener listener);

   public abstract static class Listener {
      public void entryAdded(Entry entry) {
      }
   }
}
