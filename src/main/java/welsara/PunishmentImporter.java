/*
 * Imports punishments from a source table into the local Database. execute reads each row of the
 * main query and uses its integer id to fetch the player from a second table. It then passes that
 * player, the row's reason, and its start and end times to Importer.addPunishment. Rows whose
 * lookup finds nothing are skipped, and an error in any row ends the whole import.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import kotlin.jdk7.AutoCloseableKt;

public final class PunishmentImporter extends Importer {
   private static String[] strings;

   public PunishmentImporter(@NotNull PluginHost host) {
      super(host, strings[11], strings[12], 0, 0L, 24, null);
   }

   @Override
   public void execute(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean includeExtras) throws IOException, SQLException {
      PreparedStatement statement = connection.prepareStatement(strings[0] + this.getSourceName() + strings[1]);
      Throwable statementError = null;

      try {
         // A false result means the query produced no result set, so nothing is imported.
         if (statement.execute()) {
            ResultSet resultSet = statement.getResultSet();
            Throwable resultError = null;

            try {
               while (resultSet.next()) {
                  // Each row refers to its player by id in a second table
                  PreparedStatement lookup = connection.prepareStatement(strings[3] + this.getSourceName() + strings[4]);
                  // A new lookup statement is prepared and closed for every row. Closing it also
                  // closes lookupSet, as JDBC Statement.close closes the statement's current
                  // result set.
                  Throwable lookupError = null;

                  try {
                     lookup.setInt(1, resultSet.getInt(strings[5]));
                     lookup.execute();
                     // getResultSet returns null when the lookup produced an update count instead
                     // of rows, which the null check covers. Only the first match is used.
                     ResultSet lookupSet = lookup.getResultSet();
                     if (lookupSet != null && lookupSet.next()) {
                        // Both times come from the timestamp reader in the default time zone, read
                        // as epoch milliseconds. The executor and the other optional arguments are
                        // left null or at their defaults.
                        Importer.addPunishment(this, database, lookupSet.getString(strings[7]), resultSet.getString(strings[8]),
                              this.getTimestampReader().read(resultSet, strings[9], false, TimeZone.getDefault()).getTime(),
                              this.getTimestampReader().read(resultSet, strings[10], false, TimeZone.getDefault()).getTime(), null, null, null, null,
                              null, null, 1984, null);
                     }
                  } catch (Throwable t) {
                     lookupError = t;
                     throw t;
                  } finally {
                     AutoCloseableKt.closeFinally(lookup, lookupError);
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
         statementError = t;
         throw t;
      } finally {
         AutoCloseableKt.closeFinally(statement, statementError);
      }
   }

   /**
    * Runs from the static block, so strings[11] and strings[12] are ready before the constructor
    * passes them to the superclass.
    */
   private static final void initStrings() {
		 String[] decoded = new String[13];
			decoded[0] = StringDecoder.decode("",-1855889284);
			decoded[1] = StringDecoder.decode("",691078607);
			decoded[2] = StringDecoder.decode("",-1295884576);
			decoded[3] = StringDecoder.decode("",127290981);
			decoded[4] = StringDecoder.decode("",2110079921);
			decoded[5] = StringDecoder.decode("",-2104688149);
			decoded[6] = StringDecoder.decode("",90451589);
			decoded[7] = StringDecoder.decode("",-759963423);
			decoded[8] = StringDecoder.decode("",611985526);
			decoded[9] = StringDecoder.decode("",-1568966475);
			decoded[10] = StringDecoder.decode("",1283971052);
			decoded[11] = StringDecoder.decode("",1004897674);
			decoded[12] = StringDecoder.decode("",-1390656458);
			strings = decoded;
	 }

	 static
   {
      initStrings();
   }
}
