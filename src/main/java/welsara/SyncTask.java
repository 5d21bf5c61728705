/*
 * Refreshes every table type returned by SqlDialect.all() from the given connection into the
 * database, then reports how many entries the run added. The count is the difference of the
 * database counter read before and after the refreshes, stored in the importer's entry counter and
 * later sent as statistics.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class SyncTask extends Importer {
   @Override
   public void execute(@NotNull String type, @NotNull Connection connection, @NotNull Database database, boolean syncServers) throws IOException, SQLException {
      long before = database.getCounter();
      SqlDialect[] tableTypes = SqlDialect.all();

      for (SqlDialect tableType : tableTypes) {
         Database.refreshTable(database, connection, tableType, false, 4, null);
      }

      long after = database.getCounter();
      // For example, a counter of 100 before and 140 after records 40 entries.
      this.getEntryCounter().set(after - before);
   }

   @Override
   public void sendStatistics(@NotNull PlatformSender recipient) {
      // This reports only the most recent execute; before any run, the counter's existing value is
      // sent.
      AbstractTask.send(recipient, Message.SYNC_STATISTICS.replace(strings[0], Long.valueOf(this.getEntryCounter().get())));
   }

   public SyncTask(@NotNull PluginHost plugin) {
      super(plugin, strings[1], null, 0, 0L, 28, null);
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 356041480), StringDecoder.decode("", 1436733177)};
   }

   static {
      initStrings();
   }
}
