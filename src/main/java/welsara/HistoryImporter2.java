/*
 * Imports punishment history from a fixed source query into the local Database. execute first adds
 * one punishment per history row through Importer.addPunishment, converting stored seconds to
 * milliseconds. When includeExtras is set, each row of a second query is offered to insertIfAbsent
 * as an IP ban with a shared timestamp and a fixed issuer, and players with a resolved uuid are
 * queued. Unlike BanImporter, there is no per-row catch, so an error in any row ends the import.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.jdk7.AutoCloseableKt;

public final class HistoryImporter2 extends Importer {
   private static String[] strings;

   public HistoryImporter2(@NotNull PluginHost host) {
      // Only one name is passed to the superclass, and the second is null.
      super(host, strings[16], null, 0, 0L, 28, null);
   }

   @Override
   public void execute(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean includeExtras) throws IOException, SQLException {
      PreparedStatement statement = connection.prepareStatement(strings[0]);
      Throwable statementError = null;

      try {
         // execute() returns false when the query yields no result set, and then no history is
         // imported.
         if (statement.execute()) {
            ResultSet resultSet = statement.getResultSet();
            Throwable resultError = null;

            try {
               while (resultSet.next()) {
                  String player = resultSet.getString(strings[2]);
                  String reason = resultSet.getString(strings[3]);
                  // Start and end are multiplied by 1000 before addPunishment. For example, a
                  // stored 90 becomes 90000 milliseconds.
                  String executor = resultSet.getString(strings[4]);
                  // Times are stored in seconds
                  Importer.addPunishment(this, database, player, reason, resultSet.getLong(strings[5]) * 1000L, resultSet.getLong(strings[6]) * 1000L, executor, null, null, null, null, null, 1984, null);
               }
            } catch (Throwable t) {
               resultError = t;
               throw t;
            } finally {
               AutoCloseableKt.closeFinally(resultSet, resultError);
            }
         }
      } catch (Throwable t) {
         statementError = t;
         throw t;
      } finally {
         AutoCloseableKt.closeFinally(statement, statementError);
      }

      if (includeExtras) {
         // Read once before the loop, so every extra entry gets the same start time.
         long time = database.getTime();
         PreparedStatement extraStatement = connection.prepareStatement(strings[7]);
         Throwable extraError = null;

         try {
            if (extraStatement.execute()) {
               ResultSet resultSet = extraStatement.getResultSet();
               Throwable resultError = null;

               try {
                  while (resultSet.next()) {
                     String name = resultSet.getString(strings[9]);
                     String ip = resultSet.getString(strings[10]);
                     // until stays -1 for each entry, the same value BanImporter uses when its end
                     // column is NULL.
                     long until = -1L;
                     String bannedByName = strings[11];
                     // The result is checked for null below. Without a uuid, the entry is still
                     // offered to insertIfAbsent but is not queued.
                     String uuid = this.resolveUuid(name);
                     // The issuer uuid is resolved again on every row from the same fixed name,
                     // and the entry is flagged as an IP ban. insertIfAbsent receives both
                     // counters.
                     this.insertIfAbsent(database, new PlayerData(Mode.BAN, uuid, ip, strings[12], this.resolveUuid(bannedByName), bannedByName, strings[13], null, time, until, (byte)0, false, true, false, 0L, 27648, null), this.getEntryCounter(), this.getIpBanCounter());
                     if (uuid != null) {
                        PluginHost host = this.getPlugin();
                        new EnqueueEntryTask(host, name, uuid, strings[15]).run();
                     }
                  }
               } catch (Throwable t) {
                  resultError = t;
                  throw t;
               } finally {
                  AutoCloseableKt.closeFinally(resultSet, resultError);
               }
            }
         } catch (Throwable t) {
            extraError = t;
            throw t;
         } finally {
            AutoCloseableKt.closeFinally(extraStatement, extraError);
         }
      }
   }

   private static final void initStrings() {
	   String[] decoded = new String[17];
		decoded[0] = StringDecoder.decode("",-1663172419);
		decoded[1] = StringDecoder.decode("",1916114837);
		decoded[2] = StringDecoder.decode("",1987373643);
		decoded[3] = StringDecoder.decode("",-2144768629);
		decoded[4] = StringDecoder.decode("",1426722159);
		decoded[5] = StringDecoder.decode("",1766998367);
		decoded[6] = StringDecoder.decode("",-1639950900);
		decoded[7] = StringDecoder.decode("",-1121016739);
		decoded[8] = StringDecoder.decode("",1913218732);
		decoded[9] = StringDecoder.decode("",-1103510600);
		decoded[10] = StringDecoder.decode("",1799970850);
		decoded[11] = StringDecoder.decode("",1456599810);
		decoded[12] = StringDecoder.decode("",949585580);
		decoded[13] = StringDecoder.decode("",-1501991749);
		decoded[14] = StringDecoder.decode("",-1838329080);
		decoded[15] = StringDecoder.decode("",921894689);
		decoded[16] = StringDecoder.decode("",-1037597830);
		strings = decoded;
	}

static{initStrings();}
}
