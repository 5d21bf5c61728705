/*
 * Builds a list of fake senders with random UUIDs, IPv4 strings and numeric names. It then runs
 * several ServerConnectTask jobs asynchronously, all sharing the same senders, random source,
 * connect listener, cache and original sender. Arguments 1, 2 and 3 give the player count, process
 * count and job count, which default to 512, 4096 and 6.
 */
package welsara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class RandomPlayerGenerator extends AbstractTask {
   private final String[] args;

   @Override
   public void run() {
      PlatformSender sender = this.getSender();
      RandomDelay random = new RandomDelay(0L, 1, null);
      int playerCount = ArgumentParsersKt.getIntOrDefault(this.args, 1, 512);
      int processCount = ArgumentParsersKt.getIntOrDefault(this.args, 2, 4096);
      int execCount = ArgumentParsersKt.getIntOrDefault(this.args, 3, 6);
      PlayerCache cache = new PlayerCache();
      List fakesenders = (List)(new ArrayList(playerCount));

      for (int i = 0; i < playerCount; ++i) {
         UUID uuid = new UUID(random.nextLong(), random.nextLong());
         // nextInt(252) yields 0 to 251, so adding 2 keeps each octet between 2 and 253.
         int first = random.nextInt(252) + 2;
         int second = random.nextInt(252) + 2;
         int third = random.nextInt(252) + 2;
         int fourth = random.nextInt(252) + 2;
         String ip = String.valueOf(first) + "." + second + "." + third + "." + fourth;
         String name = String.valueOf(random.nextInt(999999999));
         fakesenders.add(new ConsoleSender(name, ip, uuid));
      }

      BungeeConnectListener listener = new BungeeConnectListener(this.plugin());
      this.getDebugLogger().setDebugLevel((byte)0);
      // IntRange is inclusive, so an execCount of 6 submits six tasks; zero or a negative count
      // submits none.
      Iterable range = new IntRange(1, execCount);
      Iterator iterator = range.iterator();

      while (iterator.hasNext()) {
         ((IntIterator)iterator).nextInt();
         this.plugin().runAsync((Runnable)(new ServerConnectTask(this, processCount, fakesenders, random, listener, cache, sender)));
      }

   }

   public RandomPlayerGenerator(@NotNull String[] args, @NotNull PluginHost plugin) {
      super(plugin);
      this.args = args;
   }
}
