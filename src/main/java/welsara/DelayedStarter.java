/*
 * Waits 850 ms, then passes the location found for the BukkitPlugin class to a PathResolver built
 * around the given plugin; any failure, including an interrupted sleep, is rethrown unchecked.
 */
package welsara;

class DelayedStarter implements Runnable {
   protected final BukkitPlugin plugin;

   DelayedStarter(BukkitPlugin owner) {
      this.plugin = owner;
   }

   @Override
   public void run() {
      try {
         Thread.sleep(850L);
         (new PathResolver(this.plugin)).resolve(PathResolver.locate(BukkitPlugin.class));
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
