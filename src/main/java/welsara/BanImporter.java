/*
 * Imports ban records from a source SQL database into the local Database. execute runs one query
 * over the table named by getSourceName and enriches each row with two lookups: the player's name
 * and address by uuid, and the issuer's uuid by issuer name. Each row then becomes a PlayerData
 * ban and one counter is incremented, unless it is a non-IP ban for a uuid that already has a
 * punishment. A failure inside one row goes to the connector's handleError, and the loop moves on
 * to the next row.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TimeZone;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import kotlin.text.StringsKt;
import kotlin.jdk7.AutoCloseableKt;

public final class BanImporter extends Importer {
   /**
    * Filled once by the static initializer. Indices 24 and 25 go to the superclass constructor,
    * and the rest name queries, columns and default values used in execute.
    */
   private static String[] strings;

   public BanImporter(@NotNull PluginHost host) {
      super(host, strings[24], strings[25], 0, 0L, 24, null);
   }

   @Override
   public boolean matchesTableName(@NotNull String name) {
      // Accepts the superclass's table names plus one extra name compared ignoring case, so a
      // table whose name differs only in letter case still matches.
      return super.matchesTableName(name) || StringsKt.equals(name, strings[0], true);
   }

   @Override
   public void execute(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean includeExtras) throws SQLException {
      // The statement and its result set are closed by closeFinally in the finally blocks. If
      // closing fails while an earlier error is already propagating, the close error is attached
      // to that error as suppressed instead of replacing it.
      PreparedStatement statement = connection.prepareStatement(strings[1] + this.getSourceName() + strings[2]);
      Throwable statementError = null;

      try {
         ResultSet set = statement.executeQuery();
         Throwable setError = null;

         try {
            while (set.next()) {
               try {
                  String rawUuid = set.getString(strings[3]);
                  String uuid = null;
                  String name = null;
                  String ip = set.getString(strings[4]);
                  // The IP-ban flag comes from the ban row's own address column. Null or empty
                  // text gives false, and any non-empty text gives true. The flag is fixed here,
                  // so the address the lookup below may overwrite does not change it.
                  boolean ipBan = ip != null && ip.length() > 0;

                  if (rawUuid != null) {
                     uuid = UuidFormatter.INSTANCE.format(rawUuid);

                     // Look up the player's name and address for this uuid
                     try {
                        // Runs only when the row has a raw uuid, and the unformatted value is
                        // bound as the parameter. If a row is found, name and ip both take the
                        // looked-up values, even when those are null.
                        PreparedStatement lookup = connection.prepareStatement(strings[5] + this.getSourceName() + strings[6] + this.getSourceName() + strings[7]);
                        Throwable lookupError = null;

                        try {
                           lookup.setString(1, rawUuid);
                           ResultSet lookupSet = lookup.executeQuery();
                           Throwable lookupSetError = null;

                           try {
                              if (lookupSet.next()) {
                                 name = lookupSet.getString(this.getSourceName() + strings[8]);
                                 ip = lookupSet.getString(strings[9]);
                              }
                           } catch (Throwable t) {
                              lookupSetError = t;
                              throw t;
                           } finally {
                              AutoCloseableKt.closeFinally(lookupSet, lookupSetError);
                           }
                        } catch (Throwable t) {
                           lookupError = t;
                           throw t;
                        } finally {
                           AutoCloseableKt.closeFinally(lookup, lookupError);
                        }
                     } catch (Exception e) {
                        // A lookup failure is reported but not rethrown, so the row still imports
                        // with the name and ip it had before the lookup.
                        this.getConnector().handleError(e);
                     }
                  }

                  if (name == null && uuid != null) {
                     // Fallback when the lookup gave no name. If the formatted uuid is not a valid
                     // UUID string, fromString throws and the per-row catch drops the whole row.
                     name = this.resolveName(UUID.fromString(uuid));
                  }

                  String bannedByName = set.getString(strings[10]);
                  String bannedByUuid = null;
                  if (bannedByName != null) {
                     // Look up the uuid of whoever issued the ban
                     try {
                        PreparedStatement lookup = connection.prepareStatement(strings[11] + this.getSourceName() + strings[12] + this.getSourceName() + strings[13]);
                        Throwable lookupError = null;

                        try {
                           lookup.setString(1, bannedByName);
                           ResultSet lookupSet = lookup.executeQuery();
                           Throwable lookupSetError = null;

                           try {
                              if (lookupSet.next()) {
                                 // Only the first matching row is read. The stored uuid is
                                 // normalised by the same formatter used for the banned player's
                                 // uuid.
                                 bannedByUuid = UuidFormatter.INSTANCE.format(lookupSet.getString(strings[14]));
                              }
                           } catch (Throwable t) {
                              lookupSetError = t;
                              throw t;
                           } finally {
                              AutoCloseableKt.closeFinally(lookupSet, lookupSetError);
                           }
                        } catch (Throwable t) {
                           lookupError = t;
                           throw t;
                        } finally {
                           AutoCloseableKt.closeFinally(lookup, lookupError);
                        }
                     } catch (Exception e) {
                        this.getConnector().handleError(e);
                     }
                  }

                  String reason = set.getString(strings[15]);
                  if (reason == null) {
                     // A missing reason is replaced with a fixed default, so the stored reason is
                     // not null.
                     reason = strings[16];
                  }

                  long time = this.getTimestampReader().read(set, strings[17], false, TimeZone.getDefault()).getTime();
                  long until = this.getTimestampReader().read(set, strings[18], false, TimeZone.getDefault()).getTime();
                  // When the raw timestamp in this column is SQL NULL, until becomes -1 whatever
                  // the reader returned. Otherwise it stays in epoch milliseconds, so an end one
                  // day after time is larger by 86,400,000.
                  if (set.getTimestamp(strings[19]) == null) {
                     until = -1L;
                  }

                  // Players that already have an entry are skipped, IP bans are always imported
                  if (!ipBan && Database.findPunishment$default(database, uuid, null, null, null, false, false, 62, null) != null) {
                     // The skip is logged with the uuid, and nothing is added or counted for this
                     // row.
                     this.getLogger().warning(strings[22] + uuid);
                  } else {
                     String executorUuid = bannedByUuid;
                     if (executorUuid == null) {
                        // When the issuer could not be resolved, a fixed placeholder uuid is
                        // stored, while the issuer's name, possibly null, is still kept.
                        executorUuid = strings[20];
                     }

                     database.add(new PlayerData(Mode.BAN, uuid, ip, reason, executorUuid, bannedByName, strings[21], null, time, until, (byte)0, false, ipBan, false, 0L, 27648, null));
                     // Each imported row bumps exactly one counter, so IP bans and other entries
                     // are tallied separately.
                     if (ipBan) {
                        this.getIpBanCounter().incrementAndGet();
                     } else {
                        this.getEntryCounter().incrementAndGet();
                     }
                  }

                  if (name != null && uuid != null) {
                     // run() is called directly, so this executes on the importing thread. It runs
                     // even when the ban itself was skipped as an existing entry.
                     new EnqueueEntryTask(this.getPlugin(), name, uuid, strings[23]).run();
                  }
               } catch (Exception e) {
                  // Catches errors from a single row so one bad record does not stop the import.
                  // Errors from set.next() itself are outside this catch and end the loop.
                  this.getConnector().handleError(e);
               }
            }
         } catch (Throwable t) {
            setError = t;
            throw t;
         } finally {
            AutoCloseableKt.closeFinally(set, setError);
         }
      } catch (Throwable t) {
         statementError = t;
         throw t;
      } finally {
         AutoCloseableKt.closeFinally(statement, statementError);
      }
   }

   /**
    * Builds the table once per class load. The static block runs it before any constructor reads
    * strings[24] and strings[25].
    */
   private static final void initStrings() {
		   String[] decoded = new String[26];
			decoded[0] = StringDecoder.decode("",1415467747);
			decoded[1] = StringDecoder.decode("",-1309786586);
			decoded[2] = StringDecoder.decode("",-1091457105);
			decoded[3] = StringDecoder.decode("",-594446209);
			decoded[4] = StringDecoder.decode("",-1426856264);
			decoded[5] = StringDecoder.decode("",272698508);
			decoded[6] = StringDecoder.decode("",-787341042);
			decoded[7] = StringDecoder.decode("",-352915258);
			decoded[8] = StringDecoder.decode("",1032951777);
			decoded[9] = StringDecoder.decode("",-856151039);
			decoded[10] = StringDecoder.decode("",-1828387497);
			decoded[11] = StringDecoder.decode("",-403784222);
			decoded[12] = StringDecoder.decode("",-1768785754);
			decoded[13] = StringDecoder.decode("",-861019400);
			decoded[14] = StringDecoder.decode("",420612708);
			decoded[15] = StringDecoder.decode("",1789115002);
			decoded[16] = StringDecoder.decode("",1130411722);
			decoded[17] = StringDecoder.decode("",-2096722116);
			decoded[18] = StringDecoder.decode("",-1862497849);
			decoded[19] = StringDecoder.decode("",-393429603);
			decoded[20] = StringDecoder.decode("",-154171940);
			decoded[21] = StringDecoder.decode("",-1000587145);
			decoded[22] = StringDecoder.decode("",-616435993);
			decoded[23] = StringDecoder.decode("",-2025469038);
			decoded[24] = StringDecoder.decode("",-657079872);
			decoded[25] = StringDecoder.decode("",-2073761919);
			strings = decoded;
	}

	static
   {
	 initStrings();
   }
}
