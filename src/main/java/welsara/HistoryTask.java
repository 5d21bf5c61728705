/*
 * Parses three numeric arguments and submits a BulkRecordGenerator to the connector with them, two
 * lists presized to the first number, a RandomDelay and the fixed values 15 and 40.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class HistoryTask extends AbstractTask {
   @Override
   public void run() {
      RandomDelay random = new RandomDelay(0L, 1, null);
      // args needs at least four entries, and entries 1 to 3 must parse as int, or run throws
      // before anything is submitted; a negative count also fails when the lists are created.
      int num = Integer.parseInt(this.args[1]);
      int minAge = Integer.parseInt(this.args[2]);
      int maxAge = Integer.parseInt(this.args[3]);
      int i = 15;
      int count = 40;
      List bans = (List)(new ArrayList(num));
      List mutes = (List)(new ArrayList(num));
      this.getConnector().submit(new BulkRecordGenerator(this, num, bans, random, count, minAge, maxAge, i, mutes));
   }

   public HistoryTask(@NotNull String[] args, @NotNull PluginHost plugin) {
      super(plugin);
      this.args = args;
   }

   private final String[] args;
}
