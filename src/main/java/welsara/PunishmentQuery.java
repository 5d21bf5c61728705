/*
 * Imports punishments from a source connection into the plugin's Database, with one query each for
 * bans, mutes and warnings. Each row becomes a target UUID, an actor UUID, an optional IP, a
 * reason, start and end times, and a name looked up by UUID, all passed to Importer.addPunishment.
 * Statements and result sets are closed through closeFinally even when a row fails. The catch
 * blocks record the error first, so a closing error is attached to it rather than replacing it.
 */
package welsara;

import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class PunishmentQuery extends Importer {
   @NotNull
   private final byte[] uuidBytes = UuidCodec.toBytes(PlatformSender.NIL_UUID);
   private static String[] strings;

   @NotNull
   public final byte[] getUuidBytes() {
      return this.uuidBytes;
   }

   @Override
   public void execute(@NotNull String source, @NotNull Connection con, @NotNull Database database, boolean importIps) throws IOException, SQLException {
      // Bans and mutes pass their type name lowercased with Locale.ENGLISH, so a type named BAN
      // gives ban whatever the default locale is; warnings use a fixed table string instead.
      this.queryAndAdd(con, importIps, database, Mode.BAN, Mode.BAN.getType().name().toLowerCase(Locale.ENGLISH));
      this.queryAndAdd(con, importIps, database, Mode.MUTE, Mode.MUTE.getType().name().toLowerCase(Locale.ENGLISH));
      this.queryAndAdd(con, importIps, database, Mode.WARN, strings[0]);
   }

   private final void queryAndAdd(Connection con, boolean importIps, Database database, Mode mode, String type) throws IOException, SQLException {
      // The source name and type are concatenated into the SQL text rather than bound as
      // parameters.
      String sql = strings[1] + this.getSourceName() + strings[2] + type;
      DebugLogger logger = this.getDebugLogger();
      if (logger.isDebugEnabled()) {
         logger.debug((Object)sql);
      }

      PreparedStatement statement = con.prepareStatement(sql);
      AutoCloseable closeable = (AutoCloseable)statement;
      Throwable error = null;

      try {
         // execute returns true only when the statement yields a result set; otherwise this mode
         // imports nothing.
         if (statement.execute()) {
            ResultSet rs = statement.getResultSet();
            AutoCloseable rsCloseable = (AutoCloseable)rs;
            Throwable rsError = null;

            try {
               while (rs.next()) {
                  int addressFlag = rs.getInt(strings[4]);
                  byte[] bytes = rs.getBytes(strings[6]);
                  UUID uuid = (UUID)null;
                  // Only a value of exactly 16 bytes is decoded; null or any other length leaves
                  // uuid null.
                  if (bytes != null && bytes.length == 16) {
                     uuid = UuidCodec.fromBytes(bytes);
                  }

                  // Fall back to the second column when the first holds no usable UUID.
                  if (uuid == null || Intrinsics.areEqual(uuid, PlatformSender.NIL_UUID)) {
                     // If this column also lacks 16 bytes, uuid keeps its earlier value, which may
                     // still be the nil UUID rather than null.
                     byte[] fallbackBytes = rs.getBytes(strings[8]);
                     if (fallbackBytes != null && fallbackBytes.length == 16) {
                        uuid = UuidCodec.fromBytes(fallbackBytes);
                     }
                  }

                  DebugLogger uuidLogger = this.getDebugLogger();
                  if (uuidLogger.isDebugEnabled()) {
                     uuidLogger.debug((Object)(strings[10] + uuid));
                  }

                  byte[] actorBytes = rs.getBytes(strings[11]);
                  // Replacing a missing or wrong-length actor value with the nil bytes means
                  // auxUUID is never null.
                  if (!(actorBytes != null && actorBytes.length == 16)) {
                     actorBytes = this.getUuidBytes();
                  }

                  UUID auxUUID = UuidCodec.fromBytes(actorBytes);
                  String IP = null;
                  // With importIps false, IP stays null. With it true, the address is read only
                  // when the flag column is nonzero and holds at least 4 bytes, and getByAddress
                  // turns 4 bytes into dotted text such as 10.0.0.1.
                  if (importIps) {
                     String address = null;
                     if (addressFlag != 0) {
                        byte[] addressBytes = rs.getBytes(strings[13]);
                        if (addressBytes.length >= 4) {
                           address = InetAddress.getByAddress(addressBytes).getHostAddress().toString();
                        }
                     }

                     IP = address;
                  }

                  String reason = rs.getString(strings[15]);
                  // The source stores seconds, and multiplying by 1000 gives milliseconds, so 90
                  // becomes 90000.
                  long start = rs.getLong(strings[16]) * 1000L;
                  long end = rs.getLong(strings[17]) * 1000L;
                  String punishmentActor;
                  // Without a target UUID there is nothing to look up, so no name query runs and
                  // punishmentActor is null.
                  if (uuid == null) {
                     punishmentActor = (String)null;
                  } else {
                     // A new statement is prepared and closed for each row, with the UUID bytes
                     // bound as parameter 1; when no row comes back, name stays null.
                     PreparedStatement nameStatement = con.prepareStatement(strings[18] + this.getSourceName() + strings[19]);
                     AutoCloseable nameCloseable = (AutoCloseable)nameStatement;
                     Throwable nameError = null;
                     String name = null;

                     try {
                        nameStatement.setBytes(1, UuidCodec.toBytes(uuid));
                        nameStatement.execute();
                        ResultSet nameResult = nameStatement.getResultSet();
                        if (nameResult != null && nameResult.next()) {
                           name = nameResult.getString(1);
                        }
                     } catch (Throwable e) {
                        nameError = e;
                        throw e;
                     } finally {
                        AutoCloseableKt.closeFinally(nameCloseable, nameError);
                     }

                     punishmentActor = name;
                  }

                  // Each row becomes one punishment of the mode being imported, carrying the name
                  // resolved from auxUUID and both UUIDs.
                  Importer.addPunishment(this, database, punishmentActor, reason, start, end, this.resolveName(auxUUID), uuid, auxUUID, IP, null, mode, 512, null);
               }
            } catch (Throwable e) {
               rsError = e;
               throw e;
            } finally {
               AutoCloseableKt.closeFinally(rsCloseable, rsError);
            }
         }
      } catch (Throwable e) {
         error = e;
         throw e;
      } finally {
         AutoCloseableKt.closeFinally(closeable, error);
      }

   }

   public PunishmentQuery(@NotNull PluginHost plugin) {
      super(plugin, strings[35], strings[36], 0, 0L, 24, null);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 954854610), StringDecoder.decode("", -1196610495), StringDecoder.decode("", -1930185809), StringDecoder.decode("", -141272442), StringDecoder.decode("", 1488286936), StringDecoder.decode("", 1904920264), StringDecoder.decode("", 671738272), StringDecoder.decode("", 1305702108), StringDecoder.decode("", -116031019), StringDecoder.decode("", 1804909478), StringDecoder.decode("", -774198536), StringDecoder.decode("", 464425790), StringDecoder.decode("", -922232619), StringDecoder.decode("", -33804727), StringDecoder.decode("", -255148944), StringDecoder.decode("", -1774554518), StringDecoder.decode("", -1889000227), StringDecoder.decode("", -1987227477), StringDecoder.decode("", 1435310818), StringDecoder.decode("", -1172164447), StringDecoder.decode("", 2055023640), StringDecoder.decode("", -457594427), StringDecoder.decode("", 226772230), StringDecoder.decode("", 1565891445), StringDecoder.decode("", 586514111), StringDecoder.decode("", -1354395087), StringDecoder.decode("", 1885870403), StringDecoder.decode("", -141760917), StringDecoder.decode("", -326347195), StringDecoder.decode("", 1833347598), StringDecoder.decode("", 377503734), StringDecoder.decode("", -1762037652), StringDecoder.decode("", -143279579), StringDecoder.decode("", -1431412000), StringDecoder.decode("", 138821766), StringDecoder.decode("", 293162454), StringDecoder.decode("", -269905949)};
   }

   static {
      initStrings();
   }
}
