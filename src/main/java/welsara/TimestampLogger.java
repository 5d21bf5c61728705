/*
 * Checks the host's setup, then reads one timestamp from the database and logs it twice: as raw
 * milliseconds, and formatted by the LoginHandler next to the current time. It requires the host's
 * factory to create more than one Importer and the registry to hold more than eight commands, and
 * throws IllegalArgumentException otherwise. While the query runs, the database session is placed
 * in the connector's current() slot, and it is removed afterwards on every path. SQL errors that
 * the connector does not handle are rethrown unchecked, along with any other failure.
 */
package welsara;

import java.io.Closeable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

final class TimestampLogger implements Runnable {
   protected final DebugLogger owner;
   protected final PluginHost context;
   private static String[] stringTable;

   @Override
   public final void run() {
      try {
         // createAll receives the host as the sole constructor argument, and here only the number
         // of created instances matters.
         boolean hasCommands = this.context.getFactory().createAll(Importer.class, new Class[]{PluginHost.class}, new Object[]{this.context}).size() > 1;
         if (!hasCommands) {
            String message = stringTable[0];
            throw new IllegalArgumentException(message.toString());
         }

         boolean hasEntries = this.context.getRegistry().getCommands().size() > 8;
         if (!hasEntries) {
            String message = stringTable[1];
            throw new IllegalArgumentException(message.toString());
         }

         LoginHandler handler = (LoginHandler)this.context.getService(LoginHandler.class);
         DatabaseConnector con = (DatabaseConnector)this.context.getService(DatabaseConnector.class);

         try {
            Database database = con.openSession(false);
            // The outer finally clears this slot even when opening, querying or closing fails.
            con.current().set(database);
            Closeable closeable = (Closeable)database;
            Throwable failure = null;

            try {
               ResultSet timestampSet = database.prepare(stringTable[2]).executeQuery();
               timestampSet.next();
               Timestamp timestamp = timestampSet.getTimestamp(stringTable[3]);
               DebugLogger logger = this.owner;
               StringBuilder builder = (new StringBuilder()).append(stringTable[4]);
               // A SQL NULL in the column makes this check throw before anything is logged.
               Intrinsics.checkNotNullExpressionValue(timestamp, stringTable[5]);
               String rawLine = builder.append(timestamp.getTime()).toString();
               logger.plugin.getLogger().info(rawLine);
               logger = this.owner;
               String formattedLine = (new StringBuilder()).append(stringTable[6]).append(handler.formatDate(timestamp.getTime(), true)).append(stringTable[7]).append(handler.formatDate(System.currentTimeMillis(), true)).toString();
               logger.plugin.getLogger().info(formattedLine);
            } catch (Throwable t) {
               failure = t;
               throw t;
            } finally {
               // closeFinally closes the session and, if a failure was recorded, attaches any
               // close exception to it as suppressed rather than replacing it.
               CloseableKt.closeFinally(closeable, failure);
            }
         } catch (SQLException e) {
            // If the connector reports that it handled the error, the task ends quietly; otherwise
            // the SQLException reaches the outer catch.
            if (!con.handleError((Throwable)e)) {
               throw e;
            }

            return;
         } finally {
            con.current().remove();
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   TimestampLogger(DebugLogger owner, PluginHost context) {
      this.owner = owner;
      this.context = context;
   }

   private static void initStrings() {
      stringTable = new String[]{StringDecoder.decode("",-1507005956), StringDecoder.decode("",-910224102), StringDecoder.decode("",-1707912900), StringDecoder.decode("",-700498026), StringDecoder.decode("",-721599191), StringDecoder.decode("",2112500808), StringDecoder.decode("",-1525556824), StringDecoder.decode("",-570387914)};
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      initStrings();
   }
}
