/*
 * Handles a player login event on one of three platforms and cancels the login when the player is
 * blocked. The platform helper reads the username, uuid and ip from the event, and names longer
 * than the configured limit are rejected at once. Inside a database session, kept in the
 * connector's current() holder, a block is searched in this order: the IP filter, the stored ban
 * record, then the login handler's own lookup. The first match denies the login through denyLogin
 * and notifies as configured. Whatever the outcome, broadcastPunishment is then called with
 * whether a block message was sent. run() is not supported, so callers must use handle.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class PunishmentTask extends AbstractTask {
   /**
    * Never returns normally; the Void return type only lets it stand where a value is expected.
    */
   public Void failNotImplemented() {
      ThrowHelper.fail();
      throw null;
   }

   /**
    * Cancels the event and returns true when the record's uuid equals the login uuid, when
    * checkPunished reports false, or when counts is false. Since && binds tighter than ||, a null
    * record only skips the first test. Otherwise it logs and returns false, and the login
    * proceeds.
    */
   private final boolean denyLogin(Object event, String uuid, String username, CharSequence message, PlayerData data, String type, boolean counts) {
      if (data != null && Intrinsics.areEqual(data.getUuid(), uuid) || !this.getLoginHandler().checkPunished(username, uuid, Mode.BAN) || !counts) {
         // Each platform value has its own cancel helper; any value other than 0, 1 or 2 fails
         // through ThrowHelper.fail.
         switch (this.getPlugin().getPlatform()) {
            case 0:
               BukkitAccess.cancelEventWithDefaults(BukkitAccess.INSTANCE, event, message, null, false, type, 12, null);
               break;
            case 1:
               LegacyServerCheck.cancelEventWithDefaults(LegacyServerCheck.INSTANCE, event, message, null, false, 12, null);
               break;
            case 2:
               VelocityHelper.cancelEventWithDefaults(VelocityHelper.INSTANCE, event, message, false, 4, null);
               break;
            default:
               ThrowHelper.fail();
               throw null;
         }

         return true;
      }

      this.getPlugin().getLogger().info(strings[12] + username + strings[13]);
      return false;
   }

   private final void notifyStaff(Object event, String match, String uuid, String username) {
      // The staff alert is sent only if the login was actually cancelled and join notifications
      // are enabled.
      if (this.denyLogin(event, uuid, username, Message.BLOCKED_LOGIN.replace(strings[15], match), null, strings[14], true)) {
         if (this.getDebugLogger().getSettings().isNotifyOnJoin()) {
            this.getLoginHandler().dispatchBroadcast(uuid, CharUtil.replacePlaceholders(Message.STAFF_ALERT, new CharSequence[]{strings[16], match, strings[17], username}), true);
         }
      }

   }

   private final void notifyPunishment(Object event, String uuid, String username, String ip, String serverName, PlayerData data, Database database) {
      // Besides the join broadcast, platforms 1 and 2 also submit a DisconnectAction carrying
      // BAN_NOTICE filled from the record.
      if (this.denyLogin(event, uuid, username, this.getLoginHandler().buildPunishmentMessage(data, username, uuid, ip, serverName, -1, database), data, strings[14], true)) {
         if (this.getDebugLogger().getSettings().isNotifyOnJoin()) {
            this.getConnector().submit(new BanBroadcast(data, username, uuid, ip, serverName));
         }

         if (this.getPlugin().getPlatform() == 1 || this.getPlugin().getPlatform() == 2) {
            CharSequence notice = PlaceholderFormatter.apply((CharSequence)Message.BAN_NOTICE, data);
            this.getConnector().submit(new DisconnectAction(event, notice));
         }
      }

   }

   public final void handle(@NotNull Object event) {
      try {
         try {
            DebugLogger debug = this.getDebugLogger();
            StringTriple loginData;
            switch (this.getPlugin().getPlatform()) {
               case 0:
                  loginData = BukkitAccess.INSTANCE.readLogin(event, this.getDebugLogger().getSettings().isIgnoreConsole());
                  break;
               case 1:
                  loginData = LegacyServerCheck.INSTANCE.readLogin(event);
                  break;
               case 2:
                  loginData = VelocityHelper.INSTANCE.readLogin(event);
                  break;
               default:
                  ThrowHelper.fail();
                  throw null;
            }

            String username = loginData.getFirst();
            String uuid = loginData.getSecond();
            String ip = loginData.getThird();
            // The limit is a byte shown through Byte.toUnsignedInt, so a stored -1 reads as 255.
            byte maxLength = debug.getSettings().getNameLengthLimit();
            if (ByteUtil.compareUnsigned(username.length(), maxLength) > 0) {
               this.getPlugin().getLogger().warning(strings[0] + username + strings[1] + Byte.toUnsignedInt(maxLength) + strings[2]);
               // counts is false here, so denyLogin always cancels and returns true, and handling
               // stops before any database work.
               if (this.denyLogin(event, uuid, username,
                     CharUtil.prefixed(SectionSign.PRIMARY,
                     strings[3] + SectionSign.HIGHLIGHT + Byte.toUnsignedInt(maxLength) + ' ' + SectionSign.PRIMARY + strings[4] + SectionSign.ACCENT + SectionSign.FORMAT + username.length()), null, strings[5], false)) {
                  return;
               }
            }

            String serverName;
            // Platform 0 uses the connector's own server name; platforms 1 and 2 read it from the
            // event, where it may be null.
            switch (this.getPlugin().getPlatform()) {
               case 0:
                  serverName = this.getConnector().getOwnServerName();
                  break;
               case 1:
                  serverName = LegacyServerCheck.INSTANCE.getServerName(event);
                  break;
               case 2:
                  serverName = VelocityHelper.INSTANCE.getServerName(event);
                  break;
               default:
                  ThrowHelper.fail();
                  throw null;
            }

            boolean messageSent = false;
            DatabaseConnector connector = this.getConnector();

            try {
               Database db = connector.openSession(false);
               connector.current().set(db);
               Closeable closeable = (Closeable)db;
               Throwable error = null;

               try {
                  Database database = (Database)closeable;
                  boolean checkLogin;
                  switch (this.getPlugin().getPlatform()) {
                     case 0:
                        checkLogin = !this.getDebugLogger().getSettings().isPreloadCache();
                        break;
                     case 1:
                     case 2: {
                        Set exemptServers = this.getDebugLogger().getSettings().getCacheKeys();
                        Locale locale = Locale.ENGLISH;
                        // A null server name becomes a NullPointerException, which the catch below
                        // rethrows while the plugin is enabled and not shutting down, and only
                        // logs otherwise.
                        if (serverName == null) {
                           throw new NullPointerException(strings[6]);
                        }

                        // The name is lowercased with Locale.ENGLISH so the result does not depend
                        // on the default locale; keys must therefore be lowercase to match.
                        checkLogin = !exemptServers.contains(serverName.toLowerCase(locale));
                        break;
                     }
                     default:
                        ThrowHelper.fail();
                        throw null;
                  }

                  // When no check is needed, messageSent stays false and only the final
                  // broadcastPunishment call runs.
                  if (checkLogin) {
                     PlayerData historicalData = Database.findPunishment$default(database, uuid, ip, Mode.BAN, serverName, false, false, 48, null);
                     if (debug.isDebugEnabled((byte)3)) {
                        debug.debug((Object)(strings[7] + username + strings[8] + uuid + strings[9] + historicalData));
                     }

                     if (debug.isDebugEnabled((byte)10)) {
                        debug.debug((Object)(strings[10] + database.describe()));
                     }

                     SetValue filter = this.getDebugLogger().getIpFilter();
                     String match = filter != null ? filter.match(ip) : null;
                     // An IP filter match takes priority over any stored record.
                     if (match != null) {
                        this.notifyStaff(event, match, uuid, username);
                        messageSent = true;
                     } else if (historicalData != null && !this.getLoginHandler().handlePendingName(database, historicalData, username)) {
                        this.notifyPunishment(event, uuid, username, ip, serverName, historicalData, database);
                        messageSent = true;
                     } else {
                        PlayerData externalData = this.getLoginHandler().lookupPunishment(database, username, uuid, serverName, Mode.BAN);
                        if (externalData != null) {
                           this.notifyPunishment(event, uuid, username, ip, serverName, externalData, database);
                           messageSent = true;
                        }
                     }
                  }

               } catch (Throwable e) {
                  error = e;
                  throw e;
               } finally {
                  CloseableKt.closeFinally(closeable, error);
               }
            } catch (SQLException e) {
               // A handled SQL error does not end the method: broadcastPunishment below still runs
               // with messageSent as set so far.
               if (!connector.handleError((Throwable)e)) {
                  throw (Throwable)e;
               }
            } finally {
               connector.current().remove();
            }

            // This runs whether or not anything was found, so the call receives messageSent as
            // false for allowed logins.
            this.getLoginHandler().broadcastPunishment(username, ip, uuid, serverName, messageSent);
         } catch (ValidationException e) {
            DebugLogger.logError$default(this.getDebugLogger(), e, 0, 2, null);
         } catch (NullPointerException e) {
            PluginHost plugin = this.getPlugin();
            if (plugin.isEnabled() && !plugin.isShuttingDown()) {
               throw (Throwable)e;
            }

            DebugLogger.logError$default(this.getDebugLogger(), e, 0, 2, null);
         } catch (SQLException e) {
            // The return value is ignored here, so an SQL error reaching this point is never
            // rethrown.
            this.getConnector().handleError(e);
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public PunishmentTask(@NotNull PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void run() {
      // Always fails; login work goes through handle with the platform event instead.
      this.failNotImplemented();
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 199958542), StringDecoder.decode("", -311155645), StringDecoder.decode("", 356826299), StringDecoder.decode("", -2112312454), StringDecoder.decode("", -1644467456), StringDecoder.decode("", 838626892), StringDecoder.decode("", -922849797), StringDecoder.decode("", 1383201595), StringDecoder.decode("", -1986064258), StringDecoder.decode("", 955394941), StringDecoder.decode("", -1551234559), StringDecoder.decode("", 248236199), StringDecoder.decode("", -2141959939), StringDecoder.decode("", -1173955594), StringDecoder.decode("", -456860733), StringDecoder.decode("", -726765885), StringDecoder.decode("", 771984103), StringDecoder.decode("", 1945671045)};
   }

   static {
      initStrings();
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
