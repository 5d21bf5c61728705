/*
 * Decides who receives moderation notices and builds the text of punishment entries from
 * PlayerData records. onEnable only calls onReload, which sets debugLogger, formatter, the SQL
 * quoting fields, database and the platform-0 permission cache, so onReload must run before the
 * other methods, most of which use debugLogger. sendMessage sends text to the console, the ChatHub
 * relay and online players, filtered through checkPermission. Entry text passes from formatEntry
 * through formatPlaceholders and then PlaceholderFormatter. broadcastPunishment handles a login
 * and schedules a delayed task that reports writer errors and unacknowledged warnings;
 * throttleKeys and pendingNames are concurrent sets shared across threads.
 */
package welsara;

import java.sql.Date;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;
import kotlin.Pair;
import net.kyori.adventure.text.TextComponent;

class LoginHandler extends PluginModule {
  /**
   * Set to 512 in the static initializer and used as the row limit when broadcastPunishment loads
   * a player's warnings.
   */
  protected static final int maxResults;
  protected DatabaseConnector database;
  protected DebugLogger debugLogger;
  /**
   * Resolved by loadCaches on platform 0 only and cleared by onDisable; while it is null,
   * checkPunished on platform 0 reports false without querying Vault.
   */
  protected @Nullable Object cache;
  /**
   * Resolved together with cache in loadCaches, on platform 0 only.
   */
  protected @Nullable Object chatService;
  /**
   * Chosen by applySqlDialect from the driver's quoting style, so these hold the values for
   * whichever driver was applied last.
   */
  protected CharSequence primaryQuote, secondaryQuote;
  protected CharSequence tertiaryQuote;
  /**
   * Set by applySqlDialect in a three-way choice: an exact driver match, epoch-second drivers,
   * then everything else.
   */
  protected CharSequence paramPrefix, paramSuffix;
  /**
   * At most one task is kept at a time: scheduleBroadcast cancels the old task before replacing
   * it, and onDisable cancels it.
   */
  protected @Nullable BroadcastTask broadcastTask;
  protected int queued;
  protected Set restrictedRecipients = Collections.emptySet();
  /**
   * isIgnored uses the return value of add as its throttle test, and nothing in this class removes
   * keys, so a key counts as throttled on every use after the first.
   */
  protected final Set throttleKeys = Collections.newSetFromMap(new ConcurrentHashMap<>());
  /**
   * handlePendingName looks up names lower-cased with Locale.ENGLISH, so entries must be stored in
   * that form to match, and a match removes the entry so each name fires once.
   */
  protected final Set pendingNames = Collections.newSetFromMap(new ConcurrentHashMap<>());
  protected @NonNull EntryFormatter formatter;
  protected final PunishmentTask delegate = new PunishmentTask(plugin);

  /**
   * Filled once by initStrings; every message, permission node and placeholder token in this class
   * is read from here by index, so changing the order of the array changes behaviour throughout.
   */
  private static String[] strings;
  static {
    maxResults = 512;
    initStrings();
  }

  /**
   * Only stores the host through PluginModule; the service fields stay null until onReload runs.
   */
  public LoginHandler(PluginHost pluginHost) {
    super(pluginHost);
  }

  /**
   * Output goes first to the console (if configured), then to the ChatHub relay, then to online
   * players. A null permissionKey reaches every player; otherwise a player must pass
   * checkPermission or be the sender.
   */
  public void sendMessage(@Nullable PlatformSender sender, @NonNull CharSequence msg,
      @Nullable String permissionKey, boolean directTarget) {
    if (msg == null) throw new NullPointerException(strings[0]);
    Settings settings = debugLogger.getSettings();
    // Only directTarget calls are suppressed when broadcasting is off; calls with directTarget
    // false still go out.
    if (!settings.isBroadcastEnabled() && directTarget) {
      if (debugLogger.isDebugEnabled((byte) 10))
        debugLogger.debug(strings[1] + msg + strings[2]);
      return;
    }

    String format = msg.toString();
    // The token is replaced with String.valueOf of the driver, so a null driver prints as the text
    // "null".
    if (format.contains(strings[3])) {
      Driver driver = database.getDriver();
      format = TextReplacer.format(format, strings[4], Message.format(String.valueOf(driver)));
    }

    if (settings.logToConsole())
      BaseCommand.send(plugin.getConsole(), format);
    // The relay and console output happen before the check below, so the key at strings[5] still
    // reaches those two but no online player.
    ChatHub.INSTANCE.relay(plugin, format, permissionKey);

    if (strings[5].equals(permissionKey)) return;
    // fromSender lets the sender see a permission-restricted message without holding the node.
    boolean fromSender = sender != null;
    PlatformSender[] players = plugin.getOnlinePlayers();

    if (permissionKey == null) {
      for (PlatformSender player : players) {
        BaseCommand.send(player, format);
      }
    } else {
      for (PlatformSender player : players) {
        // && binds tighter than ||, so this reads checkPermission(...) || (fromSender && player ==
        // sender); the sender test compares references.
        if (checkPermission(player, permissionKey) || fromSender && player == sender)
          BaseCommand.send(player, format);
      }
    }
  }

  /**
   * Sends msg under the permission key of target, using the directTarget path.
   */
  public void sendTemplate(@NonNull CharSequence msg, @NonNull MessageTarget target) {
    if (msg == null) throw new NullPointerException(strings[6]);
    if (target == null) throw new NullPointerException(strings[7]);
    sendToTarget(msg, target.getPermissionKey());
  }

  public void sendToTarget(@NonNull CharSequence msg, @Nullable String permissionKey) {
    if (msg == null) throw new NullPointerException(strings[8]);
    // Always passes directTarget true, so these messages are dropped while broadcasting is
    // disabled.
    sendMessage(null, msg, permissionKey, true);
  }

  /**
   * The console always passes. Everyone else fails while the exempt-permission setting is off;
   * otherwise they need the general node or the prefix followed by the lower-case mode name. For
   * example, mode WARN checks strings[11] + "warn". Locale.ENGLISH keeps the lower-casing the same
   * in every locale.
   */
  public boolean hasPermission(PlatformSender sender, Mode mode) {
    if (sender.isConsole()) return true;
    if (!debugLogger.settings.isExemptPermissionEnabled()) {
      debugLogger.log((byte) 1, strings[9]);
      return false;
    }

    boolean permitted = sender.hasPermission(strings[10])
        || sender.hasPermission(strings[11] + mode.name().toLowerCase(Locale.ENGLISH));
    if (permitted && debugLogger.isDebugEnabled((byte) 1))
      debugLogger.debug(sender.getName() + strings[12]);
    return permitted;
  }

  /**
   * Checks the general node, then the prefix plus key, and only if both fail, the single
   * alternative node that exists for the two special keys strings[15] and strings[17].
   */
  public boolean checkPermission(PlatformSender sender, String permissionKey) {
    boolean permitted = sender.hasPermission(strings[13]) || sender.hasPermission(strings[14] + permissionKey);

    if (!permitted) {
      if (permissionKey.equals(strings[15])) {
        permitted = sender.hasPermission(strings[16]);
      } else if (permissionKey.equals(strings[17])) {
        permitted = sender.hasPermission(strings[18]);
      }
    }

    return permitted;
  }

  /**
   * The isEmpty test skips the lowercase work in the usual case. remove both tests and consumes
   * the name, and on a hit the entry is revoked under the console's id and name with reason
   * strings[19]. SQLException from revokeEntry propagates to the caller.
   */
  public boolean handlePendingName(Database db, PlayerData data, String name) throws SQLException {
    if (pendingNames.isEmpty()) return false;
    if (pendingNames.remove(name.toLowerCase(Locale.ENGLISH))) {
      PlatformSender console = plugin.getConsole();
      db.revokeEntry(console.getUuid().toString(), console.getName(), strings[19], data, true);
      plugin.getLogger().info(strings[20] + name + strings[21]);
      return true;
    }
    return false;
  }

  /**
   * Makes two independent choices: the quote characters from usesAltQuoting, and the parameter
   * wrappers, where an exact match on strings[28] wins over the epoch-second check. onReload
   * passes the configured server name as the driver key.
   */
  public void applySqlDialect(String sqlDriver) {
    if (DatabaseConnector.Companion.usesAltQuoting(sqlDriver)) {
      primaryQuote = strings[22];
      secondaryQuote = strings[23];
      tertiaryQuote = strings[24];
    } else {
      primaryQuote = strings[25];
      secondaryQuote = strings[26];
      tertiaryQuote = strings[27];
    }

    if (sqlDriver.equals(strings[28])) {
      paramPrefix = strings[29];
      paramSuffix = strings[30];
    } else if (DatabaseConnector.Companion.storesEpochSeconds(sqlDriver)) {
      paramPrefix = strings[31];
      paramSuffix = strings[32];
    } else {
      paramPrefix = strings[33];
      paramSuffix = strings[34];
    }
  }

  @Override
  public void onDisable() {
    // Clearing cache makes platform-0 permission checks in checkPunished return false until
    // loadCaches runs again.
    cache = null;
    if (broadcastTask != null) {
      // Cancels the running broadcast; the field keeps the cancelled task, so a later onReload
      // will not schedule a new one.
      broadcastTask.cancel();
    }
  }

  /**
   * Scans the online players in order and returns the first whose id equals targetUuid, or null
   * when none matches.
   */
  public @Nullable PlatformSender findPlayer(@NonNull String targetUuid) {
    if (targetUuid == null) throw new NullPointerException(strings[35]);
    for (PlatformSender candidate : plugin.getOnlinePlayers()) {
      if (candidate.getUuid().equals(targetUuid))
        return candidate;
    }
    return null;
  }

  /**
   * -1 means no date and gives Message.EMPTY. Other values are shifted by getTimeOffset before
   * formatting, so epoch 1000 with a 3600000 ms offset formats the instant 4601000. The holder is
   * fetched before the -1 check, so the thread's formatter is refreshed even then.
   */
  public CharSequence formatDate(long epoch, boolean includeTime) {
    Pair dateHolder = getDateFormatHolder();
    if (epoch == -1) return Message.EMPTY;
    return ((SimpleDateFormat) dateHolder.getSecond())
        .format(new Date(epoch + getTimeOffset(includeTime)));
  }

  // The cached formatter is rebuilt when the configured date pattern has changed
  private final Pair getDateFormatHolder() {
    // Each thread holds a pair of the pattern string it was built for and the SimpleDateFormat
    // itself. SimpleDateFormat is not thread-safe, so every thread keeps its own.
    Pair dateHolder = (Pair) debugLogger.getThreadLocal().get();
    if (!((String) dateHolder.getFirst()).equals(Message.DATE_FORMAT.toString())) {
      // remove discards this thread's pair, so the next get runs the ThreadLocal's initializer
      // again with the current pattern.
      debugLogger.getThreadLocal().remove();
      dateHolder = (Pair) debugLogger.getThreadLocal().get();
    }
    return dateHolder;
  }

  /**
   * Uses the MuteManager template with both indexes at -1, or the permanent or temporary default
   * when it returns null, then formats it with sender placeholders at database time.
   */
  public @NonNull CharSequence buildMessage(@NonNull PlayerData data, PlatformSender sender,
      @NonNull Database db) {
    if (data == null) throw new NullPointerException(strings[36]);
    CharSequence entry = ((MuteManager) plugin.getService(MuteManager.class)).buildMessage(data, db, -1, -1);
    if (entry == null) entry = data.isPermanent() ? Message.DEFAULT_PERMANENT_ENTRY : Message.DEFAULT_TEMPORARY_ENTRY;
    return formatEntryMessage(data, sender, entry, db.getTime(), db);
  }

  /**
   * Unlike buildMessage, this picks the template by messageIndex, leaves out sender-specific
   * placeholders, and passes target as both of the first two arguments of formatMessage along with
   * the current wall-clock time instead of db.getTime().
   */
  public @NonNull CharSequence buildPunishmentMessage(@NonNull PlayerData data, @Nullable String target,
      @Nullable String executor, @Nullable String reason, @Nullable String server, int messageIndex, Database db) {
    if (data == null) throw new NullPointerException(strings[37]);
    CharSequence entry = ((MuteManager) plugin.getService(MuteManager.class)).buildMessage(data, db, messageIndex, -1);
    if (entry == null) entry = data.isPermanent() ? Message.DEFAULT_PERMANENT_ENTRY : Message.DEFAULT_TEMPORARY_ENTRY;
    String formatted = formatEntry(data, entry, db.getTime(), db);
    return PlaceholderFormatter.formatMessage(target, target, executor, reason, server,
        new Date(System.currentTimeMillis()), formatted, db);
  }

  /**
   * Takes one of three paths. When isConsole accepts the ResultSet, the column is parsed as text
   * with the thread's SimpleDateFormat. For epoch-second drivers with isMysqlDriver true, seconds
   * become milliseconds. Otherwise a Timestamp is read in the time zone strings[40]. Missing,
   * empty or unparsable values give the current time, never null.
   */
  public @NonNull java.util.Date readDate(@NonNull ResultSet rs, @NonNull String column,
      boolean isMysqlDriver, String driverKey) throws SQLException {
    if (rs == null) throw new NullPointerException(strings[38]);
    if (column == null) throw new NullPointerException(strings[39]);
    if (isConsole(rs)) {
      try {
        String val = rs.getString(column);
        if (val != null && !val.isEmpty()) {
          var parsed = ((SimpleDateFormat) ThreadLocalHolder.getThreadLocal().get()).parse(val);
          return parsed != null ? parsed : new java.util.Date();
        }
        return new java.util.Date();
      } catch (Exception ex) {
        // Any parse or read failure is logged and replaced by the current time, so callers never
        // see the exception.
        debugLogger.logError(ex, 0);
        return new java.util.Date();
      }
    } else if (DatabaseConnector.Companion.storesEpochSeconds(driverKey) && isMysqlDriver) {
      // The 1000L literal keeps the multiplication in long arithmetic; a stored 90 becomes 90000
      // ms.
      return new Date(rs.getLong(column) * 1000L);
    } else {
      Calendar cal = Calendar.getInstance();
      cal.setTimeZone(TimeZone.getTimeZone(strings[40]));
      Timestamp ts = rs.getTimestamp(column, cal);
      // A null column gives the current time, which keeps the non-null return.
      if (ts == null) return new java.util.Date();
      cal.setTime(ts);
      return cal.getTime();
    }
  }

  /**
   * An empty reason selects the empty-reason template. The reason text replaces token strings[41]
   * before the entry placeholders are filled.
   */
  public String buildReasonMessage(PlayerData data, PlatformSender sender, Database db) {
    String reason = data.getReason().toString();
    CharSequence reasonTemplate = reason.isEmpty() ? Message.REASON_EMPTY_TEMPLATE : Message.REASON_TEMPLATE;
    String resolved = TextReplacer.format(reasonTemplate.toString(), strings[41], reason);
    return formatEntryMessage(data, sender, resolved, db.getTime(), db);
  }

  /**
   * Returns null when lookups are disabled, when the name has no record, when the name's id equals
   * targetUuid, or when that id has no punishment in mode. Any exception goes to
   * database.handleError and also gives null.
   */
  public @Nullable PlayerData lookupPunishment(Database db, String playerName, @Nullable String targetUuid,
      @Nullable String loginServer, Mode mode) {
    if (!debugLogger.getSettings().isLookupEnabled()) return null;

    try {
      Query result = db.findQuery(playerName);
      if (result == null) return null;

      String resolvedUuid = result.getUuid();
      debugLogger.log((byte) 10, strings[42] + resolvedUuid);
      // The name still resolves to the joining id itself, so there is no other account's record to
      // report.
      if (resolvedUuid != null && resolvedUuid.equals(targetUuid)) return null;

      PlayerData data = db.findPunishment(resolvedUuid, null, mode, loginServer, false, false);
      debugLogger.log((byte) 10, mode.getName() + strings[43] + data);
      if (data == null) return null;

      plugin.getLogger().info(strings[44] + playerName + strings[45]
          + mode.getName() + strings[46]);
      return data;
    } catch (Exception ex) {
      database.handleError(ex);
      return null;
    }
  }

  /**
   * The actor id at strings[49] maps to the configured console name. When stored names are
   * enabled, the name stored on the record is used. Otherwise the name comes from a database
   * lookup, and null is returned if the actor has no record.
   */
  public @Nullable String getPlayerName(@NonNull Database db, @NonNull PlayerData data)
      throws SQLException {
    if (db == null) throw new NullPointerException(strings[47]);
    if (data == null) throw new NullPointerException(strings[48]);

    String uuid = data.getActor();
    if (uuid == null) return null;

    if (uuid.equals(strings[49])) {
      return debugLogger.getSettings().getConsoleName();
    }

    String cachedName = data.getActorName();
    if (debugLogger.getSettings().useStoredNames() && cachedName != null) return cachedName;

    Query query = db.findQuery(uuid);
    return query == null ? null : query.getName();
  }

  /**
   * Returns 0 before onReload, when not forced and a server id is set, or when the local time zone
   * setting is off. force only skips the server-id test. Otherwise it returns the default
   * calendar's zone plus DST offset now, for example 3600000 + 3600000 = 7200000 ms.
   */
  public long getTimeOffset(boolean force) {
    if (debugLogger == null) return 0;
    if (!force && debugLogger.getSettings().isServerUuidSet()) return 0;
    if (!debugLogger.getSettings().useLocalTimezone()) return 0;

    Calendar cal = Calendar.getInstance();
    return (long) (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
  }

  /**
   * The sync step may run for both silent and normal logins. Only normal logins dispatch the login
   * command and schedule the delayed notices, which run only if the player is still online when
   * the task fires.
   */
  public void broadcastPunishment(String loginName, @Nullable String loginIp, String targetUuid,
      @Nullable String loginServer, boolean silent) {
    String resolvedUuid = NameClassifier.normalize(targetUuid);
    Settings settings = debugLogger.getSettings();
    MuteManager formatterRef = (MuteManager) plugin.getService(MuteManager.class);

    // Three alternatives joined by OR. On platform 0 it applies when the plugin is not
    // proxy-linked and local sync is not skipped, whether silent or not. On platform 1 it needs
    // silent and an available legacy check. On platform 2 it needs silent and an available
    // Velocity helper.
    boolean globalSync = !debugLogger.isProxyLinked() && plugin.getPlatform() == 0 && !settings.skipsLocalSync()
        || silent && plugin.getPlatform() == 1
            && LegacyServerCheck.INSTANCE.isAvailable()
        || silent && plugin.getPlatform() == 2
            && VelocityHelper.INSTANCE.isAvailable();

    if (globalSync) {
      // run is called directly, on the caller's thread, rather than through the scheduler.
      new EnqueueEntryTask(plugin, loginName, resolvedUuid, loginIp).run();
    }

    // Silent logins stop here, after the optional sync: no command dispatch and no delayed
    // notices.
    if (silent) return;

    formatterRef.dispatchCommand(loginName, resolvedUuid, loginIp, loginServer);
    // The delayed task looks the player up again by resolvedUuid; if they have left, it does
    // nothing.
    plugin.runLater(() -> {
      try {
        PlatformSender sender = findPlayer(resolvedUuid);
        if (sender == null) return;

        // Only platform 0 players without either node have their address queued.
        boolean localServer = plugin.getPlatform() == 0
            && !sender.hasPermission(strings[132])
            && !sender.hasPermission(strings[133]);

        if (localServer) {
          SqlQueueWorker queue = (SqlQueueWorker) plugin.getService(SqlQueueWorker.class);
          String senderIp = sender.getIp();
          // A player with no known IP is skipped, not queued with a null address.
          if (senderIp != null) {
            queue.enqueue(loginName, sender.getUuid().toString(), senderIp);
          }
        }

        if (sender.hasPermission(strings[134])) {
          AbstractResourceFileWriter mainWriter = plugin.getPlayerStore();
          AbstractResourceFileWriter chatWriter = debugLogger.getPunishments().getOwner();

          // The notices are independent: one per writer reporting an error, and the chat writer
          // may be absent.
          if (mainWriter.getError() != null) {
            BaseCommand.send(sender, Message.WRITER_NOTICE);
          }
          if (chatWriter != null && chatWriter.getError() != null) {
            BaseCommand.send(sender, Message.SECONDARY_WRITER_NOTICE);
          }
        }

        if (sender.hasPermission(strings[135])) {
          // The finally below closes the session on every exit from the try, including the early
          // returns.
          Database connection = database.openSession(false);
          try {
            List activeRecords = connection.findBySender(sender, Mode.WARN, true, maxResults);
            if (activeRecords.isEmpty()) return;

            // removeIf changes the returned list in place; once acknowledged records are dropped,
            // an empty list returns before markSeen is called.
            activeRecords.removeIf((Predicate<PlayerData>) PlayerData::isAcknowledged);
            if (activeRecords.isEmpty()) return;

            connection.markSeen(resolvedUuid);
            BaseCommand.send(sender, PlaceholderFormatter.apply(sender, Message.ACTIVE_ENTRIES_HEADER, connection));

            // One timestamp is shared by every entry, so their remaining durations are measured
            // from the same instant.
            long now = connection.getTime();
            for (PlayerData record : (List<PlayerData>) activeRecords) {
              CharSequence entry = formatterRef.buildMessage(record, connection, -1, -1);
              if (entry == null) entry = Message.ACTIVE_ENTRY;
              BaseCommand.send(sender, formatEntryMessage(record, sender, entry, now, connection));
            }

            int count = activeRecords.size();
            // count picks the singular form strings[137] for 1 and strings[138] for any other
            // count, for example 3.
            plugin.getLogger().info(String.format(strings[136], sender.getName(), count,
                count == 1 ? strings[137] : strings[138]));
          } finally {
            if (connection != null) connection.close();
          }
        }
      } catch (Exception ex) {
        // Exceptions from the delayed task, including session errors, are passed to handleError
        // and not thrown to the scheduler.
        database.handleError(ex);
      }
    }, 64L);
  }

  @Override
  public void onEnable() {
    onReload();
  }

  @Override
  public void onReload() {
    // debugLogger must be set first because applySqlDialect and the checks that follow read its
    // settings.
    debugLogger = (DebugLogger) plugin.getService(DebugLogger.class);
    debugLogger.onReload();
    formatter = new EntryFormatter(plugin);
    applySqlDialect(debugLogger.settings.getServerName());
    database = (DatabaseConnector) plugin.getService(DatabaseConnector.class);
    // A reload keeps an existing broadcast task instead of replacing it; only the first load
    // schedules one.
    if (broadcastTask == null) {
      scheduleBroadcast(strings[50], null, false);
    }
    new MessageTask(plugin).run();
    // Runs last, after the platform-0 cache and chat service have been resolved for checkPunished
    // and the chat code.
    loadCaches();
  }

  /**
   * Delegates with the sender's name and id string.
   */
  public boolean isPunishable(@NonNull PlatformSender sender, @NonNull Mode mode) {
    if (sender == null) throw new NullPointerException(strings[51]);
    if (mode == null) throw new NullPointerException(strings[52]);
    return checkPunished(sender.getName(), sender.getUuid().toString(), mode);
  }

  /**
   * Returns true when a configured exemption matches or the player holds the general node or the
   * node for this mode. Each platform checks this differently, with a LuckPerms fallback. It
   * returns false when the hook is disabled or admin bypass is off.
   */
  public boolean checkPunished(@NonNull String playerName, @NonNull String playerUuid,
      @NonNull Mode mode) {
    if (playerName == null) throw new NullPointerException(strings[53]);
    if (playerUuid == null) throw new NullPointerException(strings[54]);
    if (mode == null) throw new NullPointerException(strings[55]);

    String modeName = mode.getName();
    String resolvedUuid = NameClassifier.normalize(playerUuid);
    // Either condition returns false before exemptions are consulted.
    if (debugLogger.getHookSettings().isDisabled() || !debugLogger.getSettings().isAdminBypass()) {
      debugLogger.log((byte) 1, strings[56]);
      return false;
    }

    // Configured exemptions are checked before any permission lookup and skip the debug output
    // below.
    if (hasExemption(playerName, resolvedUuid, mode)) return true;
    if (debugLogger.isDebugEnabled((byte) 1)) {
      debugLogger.debug(playerName + strings[57]);
    }

    boolean found = false;
    Object permissionApi = null;

    switch (plugin.getPlatform()) {
      case 0:
        UUID parsedId;
        try {
          // Platform 0 needs a parseable UUID; an invalid id is logged and reported as false.
          parsedId = UUID.fromString(resolvedUuid);
        } catch (IllegalArgumentException parseError) {
          debugLogger.logError(parseError, 0);
          return false;
        }

        // A null cache gives false without calling Vault.
        found = cache != null
            && VaultPermissionHook.INSTANCE.hasPermission(plugin, resolvedUuid, parsedId,
                modeName, cache, debugLogger);
        break;
      case 1:
      case 2:
        PlatformSender player = findPlayer(resolvedUuid);
        if (player != null) {
          found = player.hasPermission(strings[58])
              || player.hasPermission(strings[59] + modeName);
        } else if (plugin.getPlatform() == 1) {
          // The loop does not break, so every default entry is checked and the result is true if
          // any matched.
          for (String entry : debugLogger.getSettings().getDefaultMessages()) {
            if (LegacyServerCheck.INSTANCE.checkEntry(playerName, resolvedUuid, entry)) {
              found = true;
            }
          }

          found = found
              || LegacyServerCheck.INSTANCE.hasPermission(playerName, resolvedUuid, strings[60])
              || LegacyServerCheck.INSTANCE.hasPermission(playerName, resolvedUuid, strings[61] + modeName);

          // The LuckPerms API is only obtained when the plugin named strings[62] is present.
          if (LegacyServerCheck.INSTANCE.findPlugin(strings[62]) != null) {
            permissionApi = LuckPermsBridge.INSTANCE.getApi();
          }
        } else if (plugin.getPlatform() == 2
            && VelocityHelper.INSTANCE.findPlugin(strings[63]) != null) {
          permissionApi = LuckPermsBridge.INSTANCE.getApi();
        }
        break;
      // An unknown platform is flagged and found stays false.
      default:
        debugLogger.flag((byte) 2, true);
    }

    // LuckPerms is consulted only when nothing was found yet. When it finds the user, its answer
    // is returned at once without the debug line; a null user leaves found false.
    if (!found && permissionApi != null) {
      Object user = LuckPermsBridge.INSTANCE.getUser(permissionApi, resolvedUuid);
      if (user != null) {
        return LuckPermsBridge.INSTANCE.hasPermission(user, strings[64])
            || LuckPermsBridge.INSTANCE.hasPermission(user, strings[65] + modeName);
      }
    }

    if (debugLogger.isDebugEnabled((byte) 1)) {
      debugLogger.debug(playerName + strings[66] + found);
    }
    return found;
  }

  /**
   * TextComponent values are tested on their toString text, any other object on its class name
   * prefix; null is always false.
   */
  public boolean isConsole(@Nullable Object handle) {
    if (handle instanceof TextComponent) {
      return handle.toString().contains(strings[67]);
    }
    return handle != null
        && handle.getClass().getName().startsWith(strings[68]);
  }

  public void sendChat(PlatformSender sender, String text) {
    // JSON output is used only on platform 0 with the setting enabled; every other case sends
    // plain text.
    if (plugin.getPlatform() == 0 && debugLogger.getSettings().useJsonMessages()) {
      BukkitAccess.INSTANCE.sendRaw(sender, text);
    } else {
      sender.sendMessage(text);
    }
  }

  public void sendChatLater(PlatformSender sender, CharSequence msg) {
    // msg.toString runs when the scheduled task runs, so a mutable CharSequence changed before
    // then sends its new content.
    plugin.runSync(() -> sendChat(sender, msg.toString()));
  }

  /**
   * Cancels any existing task before replacing it, so at most one task started here is live; once
   * is passed through to the task.
   */
  public void scheduleBroadcast(@NonNull String schedule, @Nullable CharSequence text,
      boolean once) {
    if (schedule == null) throw new NullPointerException(strings[69]);
    if (broadcastTask != null) broadcastTask.cancel();
    broadcastTask = new BroadcastTask(plugin, text, schedule, once);
    broadcastTask.start();
  }

  /**
   * Builds the staff alert task and runs it directly on the calling thread.
   */
  public void dispatchBroadcast(@NonNull String targetUuid, @NonNull CharSequence msg,
      boolean directTarget) {
    if (targetUuid == null) throw new NullPointerException(strings[70]);
    if (msg == null) throw new NullPointerException(strings[71]);
    new StaffAlertTask(plugin, targetUuid, msg, directTarget).run();
  }

  /**
   * Sends nothing while broadcasting is off or when the sender lacks strings[72]. Otherwise it
   * uses the indexed template or RECORD_ENTRY, fills the notice token and formats it for the
   * sender.
   */
  public void sendRecord(PlatformSender sender, PlayerData data, Database db, int messageIndex) {
    if (!debugLogger.getSettings().isBroadcastEnabled()) return;

    MuteManager formatterRef = (MuteManager) plugin.getService(MuteManager.class);
    if (sender.hasPermission(strings[72])) {
      CharSequence entry = formatterRef.buildMessage(data, db, messageIndex, -1);
      if (entry == null) entry = Message.RECORD_ENTRY;
      CharSequence formatted = TextReplacer.format(entry, strings[73],
          debugLogger.getSettings().getNoticeText());
      BaseCommand.send(sender, formatEntryMessage(data, sender, formatted, db.getTime(), db));
    }
  }

  /**
   * The display name chosen by MessageSelector fills the name token, and the sender's id string
   * drives the prefix and suffix lookup.
   */
  public String formatMessage(CharSequence template, PlatformSender sender) {
    String selected = MessageSelector.displayNameOf(sender);
    return formatPlaceholders(template.toString(), selected, sender.getUuid().toString());
  }

  /**
   * The id token is always replaced. Prefix and suffix lookups only happen when one of their two
   * tokens is present, and otherwise stay at the defaults strings[75] and strings[76]. The suffix
   * argument fills token strings[85], followed by SectionSign.VALUE.
   */
  public String formatPlaceholders(String template, String suffix, String targetUuid) {
    String formatted = TextReplacer.format(template, strings[74], targetUuid);
    String prefix = strings[75];
    String suffixText = strings[76];

    if (targetUuid != null && (formatted.contains(strings[77])
        || formatted.contains(strings[78]))) {
      // Platform 0 uses the online player's handle, or a parsed UUID when the id has UUID form; a
      // parse failure is logged and the defaults are kept. Other platforms use the pair from
      // resolveIdentity.
      if (plugin.getPlatform() == 0) {
        PlatformSender player = findPlayer(targetUuid);
        if (player != null) {
          prefix = VaultPermissionHook.INSTANCE.getPrefix(player.getHandle());
          suffixText = VaultPermissionHook.INSTANCE.getSuffix(player.getHandle());
        } else if (NameClassifier.isUuid(targetUuid)) {
          try {
            UUID parsed = UUID.fromString(targetUuid);
            prefix = VaultPermissionHook.INSTANCE.getPrefix(parsed);
            suffixText = VaultPermissionHook.INSTANCE.getSuffix(parsed);
          } catch (IllegalArgumentException parseError) {
            debugLogger.logError(parseError, 0);
          }
        }
      } else {
        Pair prefixSuffix = PlaceholderFormatter.resolveIdentity(targetUuid);
        prefix = (String) prefixSuffix.getFirst();
        suffixText = (String) prefixSuffix.getSecond();
      }
    }

    // A null prefix or one equal to strings[79] is replaced by strings[80]; the suffix below is
    // handled the same way.
    if (prefix == null || prefix.equals(strings[79])) {
      prefix = strings[80];
    }

    if (suffixText == null || suffixText.equals(strings[81])) {
      suffixText = strings[82];
    }

    formatted = TextReplacer.format(formatted, strings[83], Message.format(prefix));
    formatted = TextReplacer.format(formatted, strings[84], Message.format(suffixText));
    // String concatenation turns a null suffix argument into the text "null" before the section
    // sign.
    return TextReplacer.format(formatted, strings[85], suffix + SectionSign.VALUE);
  }

  /**
   * Fills the entry placeholders first, then the sender-specific ones through
   * PlaceholderFormatter.apply.
   */
  public @NonNull String formatEntryMessage(@NonNull PlayerData data, @NonNull PlatformSender sender,
      @NonNull CharSequence rawTemplate, long now, @Nullable Database db) {
    if (data == null) throw new NullPointerException(strings[86]);
    if (sender == null) throw new NullPointerException(strings[87]);
    if (rawTemplate == null) throw new NullPointerException(strings[88]);
    return PlaceholderFormatter.apply(sender,
        formatEntry(data, rawTemplate, now, db), db);
  }

  /**
   * Same as formatEntry, using the database's clock as now.
   */
  public @NonNull String formatEntryFor(@NonNull PlayerData data, @NonNull CharSequence template,
      @NonNull Database db) {
    if (data == null) throw new NullPointerException(strings[89]);
    if (template == null) throw new NullPointerException(strings[90]);
    if (db == null) throw new NullPointerException(strings[91]);
    return formatEntry(data, template, db.getTime(), db);
  }

  /**
   * Replaces each entry token in a fixed order, then applies the legacy placeholders and
   * Message.format. The order matters: text inserted early, such as the prefix and suffix text, is
   * still scanned by every later replacement.
   */
  public @NonNull String formatEntry(@NonNull PlayerData data, @NonNull CharSequence template,
      long now, @Nullable Database db) {
    if (data == null) throw new NullPointerException(strings[92]);
    if (template == null) throw new NullPointerException(strings[93]);
    // An empty template returns strings[94] without reading data.
    if (template.length() == 0) return strings[94];
    // A missing database is only logged; formatting continues and the target name resolves to
    // null.
    if (db == null) debugLogger.logError(new IllegalStateException(strings[95]), 0);

    String msg = template.toString();
    boolean permanent = data.isPermanent();
    String targetUuid = data.getUuid();
    String modeLabel = data.getType().name().toLowerCase(Locale.ENGLISH);
    String actor = data.getActor();
    String target = nameOf(db, targetUuid);
    CharSequence createdAt = formatDate(data.getDate(), false);
    String server = data.getServerScope();
    if (server == null) server = strings[96];
    // Permanent entries show Message.EMPTY for expiry.
    CharSequence expires = permanent ? Message.EMPTY : formatDate(data.getExpires(), false);
    long revokedAt = data.getRemovedAt();
    // A non-positive removal time means not revoked and shows Message.NONE. Revocation dates pass
    // true to formatDate, so the local offset applies even when a server id is set.
    CharSequence revokedDate = revokedAt <= 0L ? Message.NONE : formatDate(revokedAt, true);

    // validityMs is the entry's age and durationMs its time remaining, both measured from now.
    long validityMs = now - data.getDate();
    long durationMs = data.getExpires() - now;
    // A new entry shows at least its full length. If it was created 1000 ms ago with a 60000 ms
    // length, remaining time is 59000, plus 1000 + 450, giving 60450.
    if (validityMs <= 1600L) {
      durationMs += validityMs + 450L;
    }
    // Short remainders are raised by 999 ms, so 400 ms becomes 1399.
    if (durationMs < 1000L) {
      durationMs += 999L;
    }

    Object durationLabel = data.isExpired(now)
        ? Message.EXPIRED
        : Numbers.parser.format(durationMs);

    // These three come before formatPlaceholders, so tokens inside the prefix and suffix texts are
    // still replaced later.
    msg = TextReplacer.format(msg, strings[97], Message.PREFIX_TEXT);
    msg = TextReplacer.format(msg, strings[98], Message.SUFFIX_TEXT);
    msg = TextReplacer.format(msg, strings[99], durationLabel);

    // When stored names are enabled, the online display name is used instead of the stored name.
    msg = formatPlaceholders(msg, resolveDisplayName(target, targetUuid), targetUuid);
    msg = TextReplacer.format(msg, strings[100], server);
    msg = TextReplacer.format(msg, strings[101], toDisplayString((Object) actor));
    msg = TextReplacer.format(msg, strings[102], toDisplayString((Object) target));

    // The short code is only encoded when its token is present.
    if (msg.contains(strings[103])) {
      msg = TextReplacer.format(msg, strings[104],
          ((ShortCodeCodec) debugLogger.getCodecHolder().getValue()).encode(data.getId()));
    }

    msg = TextReplacer.format(msg, strings[105], Long.valueOf(data.getId()));
    msg = TextReplacer.format(msg, strings[106], createdAt);
    msg = TextReplacer.format(msg, strings[107], expires);
    msg = TextReplacer.format(msg, strings[108], revokedDate);
    // The creation date fills two different tokens, here and at strings[106].
    msg = TextReplacer.format(msg, strings[109], createdAt);
    // Total length is expiry minus creation: created at 1000 and expiring at 61000 gives 60000.
    // Permanent entries show Message.EMPTY.
    msg = TextReplacer.format(msg, strings[110],
        permanent ? Message.EMPTY : Numbers.parser.format(data.getExpires() - data.getDate()));
    msg = TextReplacer.format(msg, strings[111], Numbers.parser.format(validityMs));
    msg = TextReplacer.format(msg, strings[112], data.getOrigin());
    msg = TextReplacer.format(msg, strings[113], toDisplayString(Boolean.valueOf(permanent)));
    msg = TextReplacer.format(msg, strings[114], toDisplayString(Boolean.valueOf(data.isSilent())));
    msg = TextReplacer.format(msg, strings[115], toDisplayString(Boolean.valueOf(data.isIpBased())));
    msg = TextReplacer.format(msg, strings[116], modeLabel);
    // Legacy placeholders are applied before the active flag, IP and reason, so those three values
    // are never processed by it.
    msg = PlaceholderFormatter.applyLegacyPlaceholders(msg, db);
    msg = TextReplacer.format(msg, strings[117], toDisplayString(Boolean.valueOf(data.isActive())));

    // Without a stored IP the token is left in the text.
    if (msg.contains(strings[118])) {
      String entryIp = data.getIp();
      if (entryIp != null) {
        msg = TextReplacer.format(msg, strings[119], entryIp);
      }
    }

    // The reason goes in last, so no earlier replacement sees the reason text.
    msg = TextReplacer.format(msg, strings[120], data.getReason());
    return Message.format(msg);
  }

  /**
   * null maps to Message.NONE, and three fixed strings map to the enabled, disabled and alternate
   * labels. Any other value is shown as its String.valueOf text.
   */
  public @Nullable CharSequence toDisplayString(@Nullable Object value) {
    if (value == null) return Message.NONE;
    String normalized = String.valueOf(value);

    if (normalized.equals(strings[121])) {
      return Message.ENABLED_LABEL;
    } else if (normalized.equals(strings[122])) {
      return Message.DISABLED_LABEL;
    } else if (normalized.equals(strings[123])) {
      return Message.ALTERNATE_LABEL;
    }

    return normalized;
  }

  /**
   * A null key or a throttle limit of 0 or less never throttles. The key added is the number
   * category + 58 followed by the key, so category 10 and key "abc" give "68abc".
   */
  public boolean isIgnored(byte category, @Nullable String key) {
    if (key == null) return false;
    if (debugLogger.getSettings().getThrottleLimit() <= 0) return false;

    // the byte and the number are added before the key is appended
    boolean throttled = !throttleKeys.add(category + 58 + key);
    if (debugLogger.isDebugEnabled((byte) 10)) {
      debugLogger.debug(strings[124] + key);
    }
    return throttled;
  }

  /**
   * The live display name is only used when stored names are enabled and the player is online;
   * otherwise the given name is returned unchanged.
   */
  private final @Nullable String resolveDisplayName(@Nullable String name, @Nullable String uuid) {
    if (debugLogger.getSettings().useStoredNames() && uuid != null) {
      PlatformSender player = findPlayer(uuid);
      if (player != null) return player.getDisplayName();
    }
    return name;
  }

  /**
   * A null database or id returns null without a query; a SQLException is passed to handleError
   * and also gives null.
   */
  private final @Nullable String nameOf(@Nullable Database db, @Nullable String uuid) {
    try {
      Query query = db == null || uuid == null ? null : db.findQuery(uuid);
      return query == null ? null : query.getName();
    } catch (SQLException ex) {
      database.handleError(ex);
      return null;
    }
  }

  /**
   * Other platforms leave both fields as they were.
   */
  private final void loadCaches() {
    if (plugin.getPlatform() == 0) {
      cache = VaultPermissionHook.INSTANCE.resolve(strings[125]);
      chatService = VaultPermissionHook.INSTANCE.resolve(strings[126]);
    }
  }

  /**
   * Each exemption is an identifier, optionally followed by a mode after the separator. split
   * takes a regex and a limit of 2, so only the first separator counts. The id must match exactly,
   * the name in any case, and an entry with no mode part applies to every mode.
   */
  private final boolean hasExemption(@NonNull String username, @NonNull String uuid,
      @NonNull Mode mode) {
    if (username == null) throw new NullPointerException(strings[127]);
    if (uuid == null) throw new NullPointerException(strings[128]);
    if (mode == null) throw new NullPointerException(strings[129]);

    String modeName = mode.getName();
    for (String entry : debugLogger.getSettings().getExemptions()) {
      String[] parts = entry.split(strings[130], 2);
      String identifier = parts[0];

      if (identifier.equals(uuid) || identifier.equalsIgnoreCase(username)) {
        if (parts.length == 1 || parts[1].equalsIgnoreCase(modeName)) {
          if (debugLogger.isDebugEnabled((byte) 1)) {
            debugLogger.debug(username + strings[131]);
          }
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Builds the lookup table once at class load; each position is read by index elsewhere in the
   * class, so entries must keep their order.
   */
  private static final void initStrings() {
    strings = new String[] {
        StringDecoder.decode("", 67322059),
        StringDecoder.decode("", 483806022),
        StringDecoder.decode("", 2083286775),
        StringDecoder.decode("", -464788132),
        StringDecoder.decode("", -1243047088),
        StringDecoder.decode("", 989527417),
        StringDecoder.decode("", 1373077701),
        StringDecoder.decode("", 1124355426),
        StringDecoder.decode("", 2038785373),
        StringDecoder.decode("", -6985723),
        StringDecoder.decode("", -466884627),
        StringDecoder.decode("", -2109966138),
        StringDecoder.decode("", -506530701),
        StringDecoder.decode("", 169817448),
        StringDecoder.decode("", 1140398826),
        StringDecoder.decode("", -1699952914),
        StringDecoder.decode("", 871939063),
        StringDecoder.decode("", -1238136778),
        StringDecoder.decode("", 947394468),
        StringDecoder.decode("", 74343191),
        StringDecoder.decode("", -1549581396),
        StringDecoder.decode("", -783672837),
        StringDecoder.decode("", -1767703710),
        StringDecoder.decode("", -1181923894),
        StringDecoder.decode("", -66201049),
        StringDecoder.decode("", 1177231905),
        StringDecoder.decode("", -1745399604),
        StringDecoder.decode("", 1192904233),
        StringDecoder.decode("", 1711897486),
        StringDecoder.decode("", -1074106036),
        StringDecoder.decode("", 904596755),
        StringDecoder.decode("", 1489024788),
        StringDecoder.decode("", -2106468494),
        StringDecoder.decode("", 1625064459),
        StringDecoder.decode("", -1916751166),
        StringDecoder.decode("", 821932103),
        StringDecoder.decode("", 1977634651),
        StringDecoder.decode("", 2039915087),
        StringDecoder.decode("", 94720647),
        StringDecoder.decode("", 1646630179),
        StringDecoder.decode("", 24205490),
        StringDecoder.decode("", -302143072),
        StringDecoder.decode("", 1669365471),
        StringDecoder.decode("", 1456308171),
        StringDecoder.decode("", 1260863994),
        StringDecoder.decode("", 979511806),
        StringDecoder.decode("", 1195672343),
        StringDecoder.decode("", -169736710),
        StringDecoder.decode("", 245889070),
        StringDecoder.decode("", 447282303),
        StringDecoder.decode("", 647407589),
        StringDecoder.decode("", -259203996),
        StringDecoder.decode("", -1330018461),
        StringDecoder.decode("", -1659293663),
        StringDecoder.decode("", -2093069801),
        StringDecoder.decode("", 1513941431),
        StringDecoder.decode("", -552022251),
        StringDecoder.decode("", -1854656969),
        StringDecoder.decode("", -707660725),
        StringDecoder.decode("", 732332887),
        StringDecoder.decode("", 208261106),
        StringDecoder.decode("", 1676386609),
        StringDecoder.decode("", 347738830),
        StringDecoder.decode("", 7438520),
        StringDecoder.decode("", -2052184043),
        StringDecoder.decode("", 493048287),
        StringDecoder.decode("", 161466986),
        StringDecoder.decode("", 2123703946),
        StringDecoder.decode("", 592515912),
        StringDecoder.decode("", -1194965043),
        StringDecoder.decode("", -1367792150),
        StringDecoder.decode("", 1504644362),
        StringDecoder.decode("", -2129344781),
        StringDecoder.decode("", 870430220),
        StringDecoder.decode("", 2022954060),
        StringDecoder.decode("", -176735634),
        StringDecoder.decode("", -1674157569),
        StringDecoder.decode("", -873127470),
        StringDecoder.decode("", -1627826356),
        StringDecoder.decode("", -1170709094),
        StringDecoder.decode("", 1204172777),
        StringDecoder.decode("", -1072237711),
        StringDecoder.decode("", 963633582),
        StringDecoder.decode("", -1607501323),
        StringDecoder.decode("", 83640567),
        StringDecoder.decode("", 166957225),
        StringDecoder.decode("", -727426155),
        StringDecoder.decode("", 382412701),
        StringDecoder.decode("", 1341707151),
        StringDecoder.decode("", 2126929272),
        StringDecoder.decode("", 148060419),
        StringDecoder.decode("", -1787530188),
        StringDecoder.decode("", 820313237),
        StringDecoder.decode("", 1936761880),
        StringDecoder.decode("", 825530067),
        StringDecoder.decode("", 1635321285),
        StringDecoder.decode("", -1627812431),
        StringDecoder.decode("", -480634230),
        StringDecoder.decode("", 461509222),
        StringDecoder.decode("", 1136745752),
        StringDecoder.decode("", -994385530),
        StringDecoder.decode("", 1544227158),
        StringDecoder.decode("", 1855848113),
        StringDecoder.decode("", -305685893),
        StringDecoder.decode("", -1852352447),
        StringDecoder.decode("", -198389870),
        StringDecoder.decode("", 1698146903),
        StringDecoder.decode("", 1429864262),
        StringDecoder.decode("", -409213269),
        StringDecoder.decode("", -2123227533),
        StringDecoder.decode("", 1562868306),
        StringDecoder.decode("", -535065275),
        StringDecoder.decode("", -187833343),
        StringDecoder.decode("", 151066098),
        StringDecoder.decode("", 1028564738),
        StringDecoder.decode("", -521284931),
        StringDecoder.decode("", -438600188),
        StringDecoder.decode("", -1317304137),
        StringDecoder.decode("", 183715797),
        StringDecoder.decode("", 1669810435),
        StringDecoder.decode("", -875990131),
        StringDecoder.decode("", 1058555026),
        StringDecoder.decode("", -460580316),
        StringDecoder.decode("", -2076541774),
        StringDecoder.decode("", 767987641),
        StringDecoder.decode("", 243130640),
        StringDecoder.decode("", -1187821292),
        StringDecoder.decode("", 289215942),
        StringDecoder.decode("", -2114625699),
        StringDecoder.decode("", -571847821),
        StringDecoder.decode("", -1700920894),
        StringDecoder.decode("", 1007038632),
        StringDecoder.decode("", 1818274263),
        StringDecoder.decode("", -1141126945),
        StringDecoder.decode("", -1048964255),
        StringDecoder.decode("", 711917557),
        StringDecoder.decode("", 46290782),
        StringDecoder.decode("", -1348035565),
        StringDecoder.decode("", -1695577283)
      };
  }
}
