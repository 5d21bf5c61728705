/*
 * Loads the plugin's configuration into one object: the constructor copies overrides from an
 * environment variable holding a JSON object into the config writer, then reads the settings from
 * that writer with defaults, normalizes some of them, and stores them in fields exposed through
 * getters. Before it reads anything, it registers itself with the DebugLogger service. Partway
 * through, it hands that service a lazily built ChatReplacer, so the logger can reach the settings
 * while construction is still under way. loadServerUuid pairs a validated server name from config
 * with a 32-character id kept in a separate file in the data folder, and writes a fresh id when
 * none can be reused. Configuration keys, defaults and message fragments are read by position from
 * a static table that the class initializer fills before any instance exists.
 */
package welsara;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.simple.JSONValue;

/**
 * Holds settings as fields fixed at construction, apart from three that have setters; the
 * constructor is where they are assigned, and the getters below only return them.
 */
final class Settings {

   /**
    * Second element of the pair from loadServerUuid, assigned in the constructor; setServerUuid
    * can replace it later without writing anything to the id file.
    */
   @NotNull
   private String serverUuid;
   /**
    * First element of the pair from loadServerUuid: the configured server name, or the fallback
    * strings[26] when Validators rejects the configured one.
    */
   @NotNull
   private String ownServerName;
   /**
    * Holds the lower-cased storage driver name read from key strings[38], not a server's name;
    * isFileStorage tests it on each call.
    */
   @NotNull
   private String serverName;
   private final String sqlHost;
   private final String sqlPort;
   private final String sqlDatabase;
   private final String sqlUser;
   private final String tablePrefix;
   private final String dateFormat;
   private final String language;
   /**
    * After construction the first element equals strings[68], because a configured list that
    * starts with anything else is replaced by the built-in defaults.
    */
   private final String[] defaultServers;
   private final int pollInterval;
   private final int maxRows;
   private final long cacheTimeout;
   private final long ioTimeout;
   private final long syncDelay;
   /**
    * Parsed from key strings[86] and exposed through getConsoleCooldown.
    */
   private final long lockTimeout;
   private final boolean pluginEnabled;
   /**
    * Blocked commands with a trailing space added to any entry that has no space; the raw entries
    * are kept separately in blockedCommands.
    */
   private final List blockedCommandPrefixes;
   /**
    * Raw blocked command entries as a hash set, so duplicates in the config collapse and lookups
    * are exact matches.
    */
   private final Set blockedCommands;
   /**
    * Muted commands, spaced in the same way as blockedCommandPrefixes; the raw entries are kept in
    * mutedCommandSet.
    */
   private final List mutedCommands;
   private final Set mutedCommandSet;
   private final String[] excludedWorlds;
   private final boolean useCache;
   private final boolean checkUpdates;
   private final String mutePrefix;
   private final boolean debugEnabled;
   private final String kickMessage;
   private final String[] defaultMessages;
   private final String[] exemptEntries;
   private final boolean broadcastEnabled;
   private final boolean verbose;
   private final String serverLabel;
   private final String configFile;
   private final String noticeText;
   private final String sourceNameOverride;
   private final String pluginName;
   private final String jdbcUrl;
   private final String sqlPassword;
   private final String banMessage;
   private final String muteMessage;
   private final int throttleLimit;
   private final int warnLimit;
   private final int cleanupInterval;
   private final long expiryMillis;
   /**
    * The seed string's String.hashCode widened to long, so it always lies within the int range.
    */
   private final long messageHash;
   private final int maxEntries;
   private final int poolSize;
   private final boolean notifyEnabled;
   private final boolean cleanOnStart;
   private final boolean autoSave;
   private final boolean allowConsole;
   private final boolean silentMode;
   private final boolean hideMessages;
   private final boolean preferDisplayNames;
   private final boolean useSsl;
   private final boolean logSql;
   private final boolean logBans;
   private final boolean broadcastGlobalEnabled;
   private final boolean muteEnabled;
   private final boolean kickOnMute;
   private final boolean useMysql;
   private final boolean dumpSql;
   private final boolean broadcastIpTargetsEnabled;
   private final boolean crossServerBroadcastEnabled;
   private final boolean debugLogging;
   private final boolean silentBans;
   private final boolean adminBypass;
   private final boolean useLegacy;
   private final boolean logToConsole;
   private final boolean localTimezoneEnabled;
   private final boolean ignoreConsole;
   private final boolean banNotify;
   private final boolean cancelOnError;
   private final boolean showStatus;
   private final boolean notifyOnJoin;
   private final boolean importFlagEnabled;
   private final boolean preloadCache;
   private final boolean logJoins;
   private final boolean multiServer;
   private final boolean lookupEnabled;
   private final boolean chatFilter;
   private final boolean enableChat;
   private final boolean pingEnabled;
   private final boolean periodicSyncEnabled;
   private final boolean trackStats;
   /**
    * Read from key strings[236] and capped at 2, with no lower bound applied.
    */
   private final byte mode;
   private final boolean cacheEnabled;
   private final boolean showInfo;
   private final boolean strictSsl;
   private final boolean dryRun;
   private final boolean verboseLogging;
   private final boolean fastPath;
   private final boolean compression;
   private final boolean checkPermissions;
   /**
    * True when at least one entry in fallbackServers passes Validators.defaults.isValid at
    * construction.
    */
   private final boolean hasCurrentServer;
   private final boolean autoUpdate;
   private final String warnMessage;
   private final String[] permissionGroups;
   private final String[] commandOverrides;
   private final String[] helpLines;
   private final List defaultServerList;
   /**
    * One Candidate for each subsection under key strings[88], in the order the section reports its
    * keys.
    */
   private final List entries;
   private final Set cacheKeys;
   private final List fallbackServers;
   private final Set excludedServers;
   private final long updateInterval;
   private final long minDelay;
   private final int broadcastMinWeight;
   private final int queueSize;
   private final int threadCount;
   /**
    * The configured int is narrowed to byte, so the default 16 stays 16, while 200 would wrap to
    * -56.
    */
   private final byte nameLengthLimit;
   @NotNull
   private final PluginHost plugin;
   @NotNull
   private final AbstractResourceFileWriter config;
   /**
    * Keys, defaults and message text are addressed by fixed index, so inserting or reordering
    * entries in initStrings shifts which key each setting reads.
    */
   private static String[] strings;

   static {
      // Has to run before any constructor or loadServerUuid call, since both index into strings.
      initStrings();
   }

   public final String getServerUuid() {
      return this.serverUuid;
   }

   public final void setServerUuid(@NotNull String serverUuid) {
      this.serverUuid = serverUuid;
   }

   public final String getOwnServerName() {
      return this.ownServerName;
   }

   public final void setOwnServerName(@NotNull String ownServerName) {
      this.ownServerName = ownServerName;
   }

   public final String getServerName() {
      return this.serverName;
   }

   public final void setServerName(@NotNull String serverName) {
      this.serverName = serverName;
   }

   /**
    * Computed on each call from serverName, so a later setServerName changes the answer; it is
    * true when DatabaseConnector does not treat the name as a server driver.
    */
   public final boolean isFileStorage() {
      return !DatabaseConnector.Companion.isServerDriver(this.serverName);
   }

   public final String getSqlHost() {
      return this.sqlHost;
   }

   public final String getSqlPort() {
      return this.sqlPort;
   }

   public final String getSqlDatabase() {
      return this.sqlDatabase;
   }

   public final String getSqlUser() {
      return this.sqlUser;
   }

   public final String getTablePrefix() {
      return this.tablePrefix;
   }

   public final String getDateFormat() {
      return this.dateFormat;
   }

   public final String getLanguage() {
      return this.language;
   }

   /**
    * Returns the internal array itself, so a caller who writes into it changes what every other
    * holder of this Settings sees.
    */
   public final String[] getDefaultServers() {
      return this.defaultServers;
   }

   public final int getPollInterval() {
      return this.pollInterval;
   }

   public final int getMaxRows() {
      return this.maxRows;
   }

   public final long getCacheTimeout() {
      return this.cacheTimeout;
   }

   public final long getIoTimeout() {
      return this.ioTimeout;
   }

   public final long getSyncDelay() {
      return this.syncDelay;
   }

   public final boolean isPluginEnabled() {
      return this.pluginEnabled;
   }

   /**
    * Returns the live ArrayList built in the constructor, not a copy.
    */
   public final List getBlockedCommandPrefixes() {
      return this.blockedCommandPrefixes;
   }

   public final Set getBlockedCommands() {
      return this.blockedCommands;
   }

   public final List getMutedCommandPrefixes() {
      return this.mutedCommands;
   }

   public final Set getMutedCommands() {
      return this.mutedCommandSet;
   }

   public final String[] getExcludedWorlds() {
      return this.excludedWorlds;
   }

   public final boolean isUseCache() {
      return this.useCache;
   }

   public final boolean isCheckUpdates() {
      return this.checkUpdates;
   }

   public final String getMutePrefix() {
      return this.mutePrefix;
   }

   public final boolean isDebugEnabled() {
      return this.debugEnabled;
   }

   public final String getKickMessage() {
      return this.kickMessage;
   }

   public final String[] getDefaultMessages() {
      return this.defaultMessages;
   }

   public final String[] getExemptions() {
      return this.exemptEntries;
   }

   public final boolean isBroadcastEnabled() {
      return this.broadcastEnabled;
   }

   public final boolean isVerbose() {
      return this.verbose;
   }

   /**
    * Returns serverLabel, which is read from key strings[171] with default strings[172].
    */
   public final String getPermissionWorld() {
      return this.serverLabel;
   }

   public final String getConfigFile() {
      return this.configFile;
   }

   public final String getNoticeText() {
      return this.noticeText;
   }

   /**
    * Returns sourceNameOverride, read from key strings[179].
    */
   public final String getOverride() {
      return this.sourceNameOverride;
   }

   /**
    * Returns pluginName, read from key strings[175] with default strings[176].
    */
   public final String getConsoleName() {
      return this.pluginName;
   }

   public final String getJdbcUrl() {
      return this.jdbcUrl;
   }

   public final String getPassword() {
      return this.sqlPassword;
   }

   public final String getBanMessage() {
      return this.banMessage;
   }

   public final String getMuteMessage() {
      return this.muteMessage;
   }

   public final int getThrottleLimit() {
      return this.throttleLimit;
   }

   public final int getWarnLimit() {
      return this.warnLimit;
   }

   public final int getCleanupInterval() {
      return this.cleanupInterval;
   }

   public final long getExpiryMillis() {
      return this.expiryMillis;
   }

   public final long getMessageHash() {
      return this.messageHash;
   }

   public final int getMaxEntries() {
      return this.maxEntries;
   }

   public final int getPoolSize() {
      return this.poolSize;
   }

   public final boolean isNotifyEnabled() {
      return this.notifyEnabled;
   }

   public final boolean isAutoSave() {
      return this.autoSave;
   }

   public final boolean isAllowConsole() {
      return this.allowConsole;
   }

   public final boolean isSilentMode() {
      return this.silentMode;
   }

   /**
    * Returns hideMessages, read from key strings[144] with default false.
    */
   public final boolean useJsonMessages() {
      return this.hideMessages;
   }

   public final boolean useDisplayNames() {
      return this.preferDisplayNames;
   }

   public final boolean isUseSsl() {
      return this.useSsl;
   }

   public final boolean isLogSql() {
      return this.logSql;
   }

   public final boolean isLogBans() {
      return this.logBans;
   }

   public final boolean broadcastGlobal() {
      return this.broadcastGlobalEnabled;
   }

   public final boolean isMuteEnabled() {
      return this.muteEnabled;
   }

   public final boolean isKickOnMute() {
      return this.kickOnMute;
   }

   public final boolean isUseMysql() {
      return this.useMysql;
   }

   public final boolean isDumpSql() {
      return this.dumpSql;
   }

   public final boolean broadcastIpTargets() {
      return this.broadcastIpTargetsEnabled;
   }

   public final boolean isCrossServerBroadcast() {
      return this.crossServerBroadcastEnabled;
   }

   public final boolean isDebugLogging() {
      return this.debugLogging;
   }

   /**
    * Returns silentBans, read from key strings[192] with default false.
    */
   public final boolean skipsLocalSync() {
      return this.silentBans;
   }

   /**
    * Reflects the config flag, or true when the constructor forced it because no players were
    * online and PlayerResolver found strings[196].
    */
   public final boolean isAdminBypass() {
      return this.adminBypass;
   }

   /**
    * Returns useLegacy, read from key strings[199] with default false; it is unrelated to whether
    * serverUuid holds a value.
    */
   public final boolean isServerUuidSet() {
      return this.useLegacy;
   }

   public final boolean logToConsole() {
      return this.logToConsole;
   }

   public final boolean useLocalTimezone() {
      return this.localTimezoneEnabled;
   }

   public final boolean isIgnoreConsole() {
      return this.ignoreConsole;
   }

   public final boolean isBanNotify() {
      return this.banNotify;
   }

   public final boolean isCancelOnError() {
      return this.cancelOnError;
   }

   public final boolean isShowStatus() {
      return this.showStatus;
   }

   public final boolean isNotifyOnJoin() {
      return this.notifyOnJoin;
   }

   /**
    * Returns importFlagEnabled, read from key strings[220] with default true.
    */
   public final boolean getImportFlag() {
      return this.importFlagEnabled;
   }

   public final boolean isPreloadCache() {
      return this.preloadCache;
   }

   public final boolean isLogJoins() {
      return this.logJoins;
   }

   public final boolean isMultiServer() {
      return this.multiServer;
   }

   public final boolean isLookupEnabled() {
      return this.lookupEnabled;
   }

   public final boolean isChatFilter() {
      return this.chatFilter;
   }

   public final boolean isChatListenerEnabled() {
      return this.enableChat;
   }

   public final boolean isPingEnabled() {
      return this.pingEnabled;
   }

   public final boolean isPeriodicSyncEnabled() {
      return this.periodicSyncEnabled;
   }

   public final boolean isTrackStats() {
      return this.trackStats;
   }

   /**
    * Any value up to 2, including zero or a negative value taken from config as is.
    */
   public final byte getMode() {
      return this.mode;
   }

   /**
    * Returns cacheEnabled, read from key strings[227] with default true.
    */
   public final boolean useStoredNames() {
      return this.cacheEnabled;
   }

   public final boolean isShowInfo() {
      return this.showInfo;
   }

   public final boolean isStrictSsl() {
      return this.strictSsl;
   }

   /**
    * True only if the flag at strings[238] was set and the plugin reported zero online players
    * when this object was built.
    */
   public final boolean isDryRun() {
      return this.dryRun;
   }

   public final boolean isVerboseLogging() {
      return this.verboseLogging;
   }

   public final boolean isFastPath() {
      return this.fastPath;
   }

   public final boolean isCompression() {
      return this.compression;
   }

   /**
    * Returns checkPermissions, read from key strings[224] with default false.
    */
   public final boolean isExemptPermissionEnabled() {
      return this.checkPermissions;
   }

   /**
    * Fixed at construction from the fallback server scan; later changes to the mutable
    * fallbackServers list do not update it.
    */
   public final boolean isHasCurrentServer() {
      return this.hasCurrentServer;
   }

   public final boolean isAutoUpdate() {
      return this.autoUpdate;
   }

   public final String getWarnMessage() {
      return this.warnMessage;
   }

   public final String[] getGroups() {
      return this.permissionGroups;
   }

   public final String[] getCommandOverrides() {
      return this.commandOverrides;
   }

   public final String[] getHelpLines() {
      return this.helpLines;
   }

   public final List getDefaultServerList() {
      return this.defaultServerList;
   }

   /**
    * Returns the live list of Candidate objects built from the config section.
    */
   public final List getEntries() {
      return this.entries;
   }

   public final Set getCacheKeys() {
      return this.cacheKeys;
   }

   /**
    * Returns a mutable list; adding entries here does not recompute isHasCurrentServer.
    */
   public final List getFallbackServers() {
      return this.fallbackServers;
   }

   public final Set getExcludedServers() {
      return this.excludedServers;
   }

   public final long getUpdateInterval() {
      return this.updateInterval;
   }

   public final long getMinDelay() {
      return this.minDelay;
   }

   public final int getBroadcastMinWeight() {
      return this.broadcastMinWeight;
   }

   public final int getQueueSize() {
      return this.queueSize;
   }

   public final int getThreadCount() {
      return this.threadCount;
   }

   /**
    * Returns lockTimeout, parsed from key strings[86] with default strings[87].
    */
   public final long getConsoleCooldown() {
      return this.lockTimeout;
   }

   /**
    * Returns cleanOnStart, read from key strings[140] with default true.
    */
   public final boolean isPartialNameMatch() {
      return this.cleanOnStart;
   }

   public final byte getNameLengthLimit() {
      return this.nameLengthLimit;
   }

   /**
    * Returns a Pair of server name and id. The name comes from key strings[22] and is replaced by
    * strings[26] when Validators flags it invalid. The id is reused from file strings[27] only
    * when regenerate is false and the stored value is exactly 32 characters long; otherwise a new
    * id is generated and saved. For example, a stored 32-character id with regenerate false is
    * returned unchanged and no write happens, while a 36-character one is replaced and written
    * back.
    */
   public final Pair loadServerUuid(boolean regenerate) {
      // The logger service is fetched first because both the invalid-name warning and the
      // first-run flag go through it.
      DebugLogger ctx = (DebugLogger)this.plugin.getService(DebugLogger.class);
      String name = this.config.getString(strings[22], strings[23]);
      if(Validators.defaults.isInvalid(name)) {
         ctx.warn(strings[24] + name + strings[25]);
         name = strings[26];
      }

      String uuid = null;
      File file = new File(this.plugin.getDataFolder(), strings[27]);

      try {
         // Starts as true when a rewrite is requested or the file does not exist yet, so a missing
         // file is created even before any id has been read.
         boolean write = regenerate || !file.exists();
         AbstractResourceFileWriter stored = this.plugin.createWriter(file);
         String storedUuid = stored.getString(strings[28], null);
         // a stored id is only reused when it has the full 32 characters
         if(!regenerate && storedUuid != null && storedUuid.length() == 32) {
            uuid = storedUuid;
         } else {
            uuid = this.generateUuid();
            write = true;
         }

         // A write marks a new or replaced id and leaves the first-run state untouched; only a
         // successful reuse without writing clears it.
         if(write) {
            stored.setValue(strings[29], uuid);
            stored.save();
         } else {
            ctx.setFirstRun(false);
         }
      } catch (Exception e) {
         // Any failure while reading or saving the file is printed and treated as not a first run;
         // if it happened before an id was assigned, uuid is still null here.
         e.printStackTrace();
         ctx.setFirstRun(false);
      }

      if(uuid == null) {
         // Guarantees a non-null id in the returned pair; an id made here is not saved to the
         // file, so the next call generates a different one.
         uuid = this.generateUuid();
      }

      Pair pair = PairFactory.pairOf(name, uuid);
      // The id is only echoed when the logger reports debug level 10 as enabled.
      if(ctx.isDebugEnabled((byte)10)) {
         ctx.warn(strings[30] + (String)pair.getSecond() + '"');
      }

      return pair;
   }

   /**
    * Bridge for a caller that omits arguments: bit 0 of mask set means regenerate was left out and
    * is forced to false. For example, mask 1 gives false whatever was passed, and mask 0 keeps the
    * passed value. marker is ignored.
    */
   public static Pair loadServerUuid$default(Settings settings, boolean regenerate, int mask, Object marker) {
      if((mask & 1) != 0) {
         regenerate = false;
      }

      return settings.loadServerUuid(regenerate);
   }

   /**
    * Each call formats a fresh random java.util.UUID through UuidFormatter; nothing is stored
    * here.
    */
   public final String generateUuid() {
      return UuidFormatter.INSTANCE.format(UUID.randomUUID());
   }

   @NotNull
   public final PluginHost getPlugin() {
      return this.plugin;
   }

   @NotNull
   public final AbstractResourceFileWriter getConfig() {
      return this.config;
   }

   /**
    * Order matters: plugin and config are assigned first because the later steps, including
    * loadServerUuid, read them. The environment overrides are applied before any setting is read,
    * and the settings are registered with DebugLogger before any field is set.
    */
   public Settings(@NotNull PluginHost plugin, @NotNull AbstractResourceFileWriter config) {
      this.plugin = plugin;
      this.config = config;
      DebugLogger ctx = (DebugLogger)this.plugin.getService(DebugLogger.class);
      // Registers this instance while its fields are still unset, so the logger can reach the
      // settings during the rest of construction.
      ctx.setSettings(this);

      try {
         // A missing dependency is logged through the logger and construction continues.
         this.plugin.requireDependency(strings[32]);
      } catch (Exception e) {
         ctx.logError(e, 0);
      }

      // The variable named by strings[33] has to hold a JSON object; its entries are written into
      // config with setValue, so each later read sees the overridden value instead of the file's
      // value.
      String override = System.getenv(strings[33]);
      if(override != null) {
         Object parsed = JSONValue.parse(override);
         // only the overridden keys are logged, the values may hold credentials
         this.getPlugin().getLogger().info(strings[34] + ((HashMap)parsed).keySet());

         for(Object entryObject : ((HashMap)parsed).entrySet()) {
            Map.Entry entry = (Map.Entry)entryObject;
            this.getConfig().setValue((String)entry.getKey(), entry.getValue());
         }
      }

      // Negative configured levels are raised to 0 before the narrowing to byte.
      ctx.setDebugLevel((byte)Math.max(0, this.config.getInt(strings[36], 0)));
      this.useSsl = this.config.getBoolean(strings[37], false);
      String driver = this.config.getString(strings[38], strings[39]).toLowerCase(Locale.ENGLISH);
      // Any driver name that contains strings[41] as a substring is normalized to strings[42];
      // since the name is already lower-cased, the case-sensitive match acts on lower-case text.
      if(StringsKt.contains(driver, strings[41], false)) {
         driver = strings[42];
      }

      this.serverName = driver;
      String host = this.config.getString(strings[43], strings[44]);
      String user = this.config.getString(strings[45], strings[46]);
      String port = this.config.getString(strings[47], strings[48]);
      String database = this.config.getString(strings[49], strings[50]);
      // For driver strings[51], port and database may be replaced from the separate file
      // strings[52] when it exists; host and user always come from the main config.
      if(Intrinsics.areEqual(driver, strings[51])) {
         try {
            File file = new File(this.plugin.getDataFolder(), strings[52]);
            if(file.exists()) {
               AbstractResourceFileWriter stored = this.plugin.createWriter(file);
               port = stored.getString(strings[53], port);
               database = stored.getString(strings[54], database);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.sqlHost = host;
      this.sqlPort = port;
      this.sqlDatabase = database;
      this.sqlUser = user;
      this.tablePrefix = this.config.getString(strings[55], strings[56]);
      String format = this.config.getString(strings[57], strings[58]);
      // Unless the format equals strings[59], a value that matches any of the four listed strings,
      // compared in lower case, becomes strings[65]; a value that does not match keeps its
      // original case.
      if(!Intrinsics.areEqual(format, strings[59])) {
         String[] replaced = new String[]{strings[60], strings[61], strings[62], strings[63]};
         if(ArraysKt.contains(replaced, format.toLowerCase(Locale.ENGLISH))) {
            format = strings[65];
         }
      }

      this.dateFormat = format;
      this.language = this.config.getString(strings[66], strings[67]);
      String firstServer = strings[68];
      String[] serverDefaults = new String[]{firstServer, strings[69], strings[70], strings[71], strings[72], strings[73]};
      String serversKey = strings[74];
      String[] servers;
      // An absent key yields a copy of the defaults, so later changes to the stored array cannot
      // alter serverDefaults.
      if(!this.getConfig().containsEntry(serversKey)) {
         servers = Arrays.copyOf(serverDefaults, serverDefaults.length);
      } else {
         servers = (String[])this.getConfig().getList(serversKey).toArray(new String[0]);
      }

      // the list has to start with the expected first server, otherwise the defaults are used
      if(!Intrinsics.areEqual(ArraysKt.getOrNull(servers, 0), firstServer)) {
         // An empty configured list also lands here, because getOrNull returns null for index 0,
         // and null never equals firstServer.
         servers = serverDefaults;
         ctx.warn(strings[76] + firstServer + strings[77]);
      }

      this.defaultServers = servers;
      // Poll interval defaults to 1 and the row limit to 10; neither is range-checked.
      this.pollInterval = this.config.getInt(strings[78], 1);
      this.maxRows = this.config.getInt(strings[79], 10);
      // Durations are read as text and handed to parseOr together with the parsed default, which
      // itself falls back to 0.0; the double is then cast to long, which truncates toward zero, so
      // 2.9 becomes 2 and -1.5 becomes -1.
      this.cacheTimeout = (long)Numbers.parser.parseOr(this.getConfig().getString(strings[80], strings[81]), Numbers.parser.parseOr(strings[81], 0.0));
      this.ioTimeout = (long)Numbers.parser.parseOr(this.getConfig().getString(strings[82], strings[83]), Numbers.parser.parseOr(strings[83], 0.0));
      this.syncDelay = (long)Numbers.parser.parseOr(this.getConfig().getString(strings[84], strings[85]), Numbers.parser.parseOr(strings[85], 0.0));
      this.lockTimeout = (long)Numbers.parser.parseOr(this.getConfig().getString(strings[86], strings[87]), Numbers.parser.parseOr(strings[87], 0.0));
      // A missing section leaves entries empty; keys under it whose values are not themselves
      // sections are skipped.
      ConfigSection section = this.config.getSection(strings[88]);
      ArrayList entries = new ArrayList();
      if(section != null) {
         Collection keys = section.getKeys(false);

         for(Object keyObject : keys) {
            String key = (String)keyObject;
            ConfigSection server = section.getSection(key);
            if(server != null) {
               // These three options are checked for presence only; a subsection that lacks them
               // still yields a Candidate built from defaults, after the warnings are logged.
               String[] required = new String[]{strings[90], strings[91], strings[92]};
               List missing = new ArrayList();

               for(String option : required) {
                  if(server.get(option) == null) {
                     missing.add(option);
                  }
               }

               List messages = new ArrayList(CollectionsKt.collectionSizeOrDefault(missing, 10));

               for(Object option : missing) {
                  String message = strings[93] + key + strings[94] + (String)option + strings[95];
                  String hint = strings[96];
                  // The hint is added to each warning only when it is non-empty.
                  if(hint.length() > 0) {
                     message = message + strings[97] + hint;
                  }

                  messages.add(message);
               }

               Logger logger = this.getPlugin().getLogger();

               for(Object message : messages) {
                  logger.warning(message.toString());
               }

               // zero is the shared default for the two rates and limit the shared default for the
               // first four thresholds; the fifth threshold has its own default from strings[109].
               String zero = strings[98];
               String limit = strings[99];
               String name = server.getString(strings[100], strings[101]);
               long firstRate = (long)Numbers.parser.parseOr(server.getString(strings[102], zero), Numbers.parser.parseOr(zero, 0.0));
               long secondRate = (long)Numbers.parser.parseOr(server.getString(strings[103], zero), Numbers.parser.parseOr(zero, 0.0));
               long firstThreshold = (long)Numbers.parser.parseOr(server.getString(strings[104], limit), Numbers.parser.parseOr(limit, 0.0));
               long secondThreshold = (long)Numbers.parser.parseOr(server.getString(strings[105], limit), Numbers.parser.parseOr(limit, 0.0));
               long thirdThreshold = (long)Numbers.parser.parseOr(server.getString(strings[106], limit), Numbers.parser.parseOr(limit, 0.0));
               long fourthThreshold = (long)Numbers.parser.parseOr(server.getString(strings[107], limit), Numbers.parser.parseOr(limit, 0.0));
               long fifthThreshold = (long)Numbers.parser.parseOr(server.getString(strings[108], strings[109]), Numbers.parser.parseOr(strings[109], 0.0));
               boolean enabled = server.getBoolean(strings[110], false);
               // Each Candidate combines the name with a two-value Rates, a five-value Thresholds
               // and a Toggle built from the boolean at strings[110].
               entries.add(new Candidate(name, new Rates(firstRate, secondRate), new Thresholds(firstThreshold, secondThreshold, thirdThreshold, fourthThreshold, fifthThreshold), new Toggle(enabled)));
            }
         }
      }

      this.entries = entries;
      this.expiryMillis = (long)Numbers.parser.parseOr(this.getConfig().getString(strings[112], strings[113]), Numbers.parser.parseOr(strings[113], 0.0));
      // When the configured seed equals strings[116], it is derived from HashSeeds.seed parsed as
      // a long and multiplied by 127; a seed of 3, for example, gives "381". A value that does not
      // parse gives strings[117], and the long product wraps on overflow.
      String seed = this.config.getString(strings[114], strings[115]);
      if(Intrinsics.areEqual(seed, strings[116])) {
         Long parsedSeed = StringsKt.toLongOrNull(HashSeeds.seed);
         if(parsedSeed != null) {
            parsedSeed = parsedSeed * 127;
         }

         seed = parsedSeed != null ? String.valueOf(parsedSeed.longValue()) : strings[117];
      }

      // String.hashCode is deterministic, so the same seed text yields the same messageHash on
      // every start.
      this.messageHash = (long)seed.hashCode();
      // Kotlin's lazy defers creating ChatReplacer until first access, so it gets a reference to
      // this instance now without being built while the remaining fields are still unset.
      ctx.setCodecHolder(LazyKt.lazy(new ChatReplacer(this)));
      this.banNotify = this.config.getBoolean(strings[118], true);
      this.pluginEnabled = this.config.getBoolean(strings[119], true);
      this.muteEnabled = this.config.getBoolean(strings[120], true);
      String ignoredKey = strings[121];
      String[] ignored;
      if(!this.getConfig().containsEntry(ignoredKey)) {
         // Without the key, four built-in blocked commands are used; an empty configured list
         // gives no blocked commands.
         ignored = new String[]{strings[122], strings[123], strings[124], strings[125]};
      } else {
         ignored = (String[])this.getConfig().getList(ignoredKey).toArray(new String[0]);
      }

      String mutedKey = strings[127];
      String[] muted;
      if(!this.getConfig().containsEntry(mutedKey)) {
         // Without the key, two built-in muted commands are used.
         muted = new String[]{strings[128], strings[129]};
      } else {
         muted = (String[])this.getConfig().getList(mutedKey).toArray(new String[0]);
      }

      Iterable ignoredIterable = ArraysKt.toMutableList(ignored);
      List ignoredList = new ArrayList(CollectionsKt.collectionSizeOrDefault(ignoredIterable, 10));

      // A command without a space gets one appended, so "tell" becomes "tell " while "msg all"
      // stays as written.
      for(Object commandObject : ignoredIterable) {
         String command = (String)commandObject;
         ignoredList.add(StringsKt.contains(command, ' ', false) ? command : command + ' ');
      }

      this.blockedCommandPrefixes = ignoredList;
      // Built from the raw array, so entries here never carry the appended space.
      this.blockedCommands = CollectionsKt.toHashSet(ArraysKt.toMutableList(ignored));
      Iterable mutedIterable = ArraysKt.toMutableList(muted);
      List mutedList = new ArrayList(CollectionsKt.collectionSizeOrDefault(mutedIterable, 10));

      // Same spacing rule as for the blocked commands, applied to the muted list.
      for(Object commandObject : mutedIterable) {
         String command = (String)commandObject;
         mutedList.add(StringsKt.contains(command, ' ', false) ? command : command + ' ');
      }

      this.mutedCommands = mutedList;
      this.mutedCommandSet = CollectionsKt.toHashSet(ArraysKt.toMutableList(muted));
      this.mutePrefix = this.config.getString(strings[131], strings[132]);
      String excludedWorldsKey = strings[133];
      if(!this.getConfig().containsEntry(excludedWorldsKey)) {
         // An absent key means no excluded worlds rather than null, so callers can iterate without
         // a null check.
         this.excludedWorlds = new String[0];
      } else {
         this.excludedWorlds = (String[])this.getConfig().getList(excludedWorldsKey).toArray(new String[0]);
      }

      this.useCache = this.config.getBoolean(strings[135], false);
      this.checkUpdates = this.config.getBoolean(strings[136], false);
      // The default 9999999 applies when the key is absent; smaller configured values are used as
      // given.
      this.maxEntries = this.config.getInt(strings[137], 9999999);
      this.poolSize = this.config.getInt(strings[138], 20);
      this.notifyEnabled = this.config.getBoolean(strings[139], true);
      this.cleanOnStart = this.config.getBoolean(strings[140], true);
      this.autoSave = this.config.getBoolean(strings[141], true);
      this.allowConsole = this.config.getBoolean(strings[142], true);
      this.silentMode = this.config.getBoolean(strings[143], false);
      this.hideMessages = this.config.getBoolean(strings[144], false);
      this.preferDisplayNames = this.config.getBoolean(strings[145], true);
      this.debugEnabled = this.config.getBoolean(strings[146], true);
      this.kickMessage = this.config.getString(strings[147], strings[148]);
      String defaultMessagesKey = strings[149];
      if(!this.getConfig().containsEntry(defaultMessagesKey)) {
         this.defaultMessages = new String[0];
      } else {
         this.defaultMessages = (String[])this.getConfig().getList(defaultMessagesKey).toArray(new String[0]);
      }

      String exemptionsKey = strings[151];
      if(!this.getConfig().containsEntry(exemptionsKey)) {
         this.exemptEntries = new String[0];
      } else {
         this.exemptEntries = (String[])this.getConfig().getList(exemptionsKey).toArray(new String[0]);
      }

      this.autoUpdate = this.config.getBoolean(strings[153], false);
      String groupsKey = strings[154];
      if(!this.getConfig().containsEntry(groupsKey)) {
         this.permissionGroups = new String[0];
      } else {
         this.permissionGroups = (String[])this.getConfig().getList(groupsKey).toArray(new String[0]);
      }

      String overridesKey = strings[156];
      if(!this.getConfig().containsEntry(overridesKey)) {
         this.commandOverrides = new String[0];
      } else {
         this.commandOverrides = (String[])this.getConfig().getList(overridesKey).toArray(new String[0]);
      }

      String helpKey = strings[158];
      if(!this.getConfig().containsEntry(helpKey)) {
         // Five built-in help lines are used only when the key is absent; a configured empty list
         // yields no lines.
         this.helpLines = new String[]{strings[159], strings[160], strings[161], strings[162], strings[163]};
      } else {
         this.helpLines = (String[])this.getConfig().getList(helpKey).toArray(new String[0]);
      }

      this.warnMessage = this.config.getString(strings[165], strings[166]);
      this.configFile = this.config.getString(strings[167], strings[168]);
      this.verbose = this.config.getBoolean(strings[169], true);
      this.broadcastEnabled = this.config.getBoolean(strings[170], true);
      this.serverLabel = this.config.getString(strings[171], strings[172]);
      this.noticeText = this.config.getString(strings[173], strings[174]);
      this.pluginName = this.config.getString(strings[175], strings[176]);
      this.jdbcUrl = this.config.getString(strings[177], strings[178]);
      this.sourceNameOverride = this.config.getString(strings[179], strings[180]);
      this.sqlPassword = this.config.getString(strings[181], strings[182]);
      this.muteMessage = this.config.getString(strings[183], strings[184]);
      this.useMysql = this.config.getBoolean(strings[185], false);
      this.dumpSql = this.config.getBoolean(strings[186], false);
      this.throttleLimit = this.config.getInt(strings[187], 1);
      this.broadcastIpTargetsEnabled = this.config.getBoolean(strings[188], true);
      this.crossServerBroadcastEnabled = this.config.getBoolean(strings[189], false);
      this.broadcastGlobalEnabled = this.config.getBoolean(strings[190], true);
      this.kickOnMute = this.config.getBoolean(strings[191], true);
      this.silentBans = this.config.getBoolean(strings[192], false);
      this.debugLogging = this.config.getBoolean(strings[193], false);
      // Negative values are clamped to 0; the default is 5.
      this.warnLimit = Math.max(0, this.config.getInt(strings[194], 5));
      boolean bypass = this.config.getBoolean(strings[195], false);
      // Evaluated once during construction: with no players online and PlayerResolver reporting
      // strings[196] present, the bypass is forced on and a warning is logged, whatever the config
      // says.
      if(this.plugin.getOnlinePlayerCount() == 0 && PlayerResolver.instance.isPresent(strings[196])) {
         ctx.warn(strings[197]);
         bypass = true;
      }

      this.adminBypass = bypass;
      this.cleanupInterval = this.config.getInt(strings[198], 12000);
      this.useLegacy = this.config.getBoolean(strings[199], false);
      this.logToConsole = this.config.getBoolean(strings[200], false);
      this.localTimezoneEnabled = this.config.getBoolean(strings[201], false);
      // Called through the default bridge with mask 1, so regenerate is false; it runs after the
      // overrides are applied and must come before serverUuid and ownServerName are read below.
      Pair pair = loadServerUuid$default(this, false, 1, null);
      this.ownServerName = (String)pair.getFirst();
      this.serverUuid = (String)pair.getSecond();
      this.banMessage = this.config.getString(strings[202], strings[203]);
      // Raised to at least 40, so a configured 10 becomes 40, while the default 60 is kept.
      this.minDelay = Math.max(40L, this.config.getLong(strings[204], 60L));
      this.broadcastMinWeight = this.config.getInt(strings[205], 3);
      String cacheKeysKey = strings[206];
      String[] cacheKeyValues;
      if(!this.getConfig().containsEntry(cacheKeysKey)) {
         cacheKeyValues = new String[0];
      } else {
         cacheKeyValues = (String[])this.getConfig().getList(cacheKeysKey).toArray(new String[0]);
      }

      // Converted to a set, so duplicate keys in config count once.
      this.cacheKeys = CollectionsKt.toSet(ArraysKt.toMutableList(cacheKeyValues));
      String serverListKey = strings[208];
      String[] serverList;
      if(!this.getConfig().containsEntry(serverListKey)) {
         // Without the key, the list holds the single default strings[209].
         serverList = new String[]{strings[209]};
      } else {
         serverList = (String[])this.getConfig().getList(serverListKey).toArray(new String[0]);
      }

      this.defaultServerList = ArraysKt.toMutableList(serverList);
      String fallbackKey = strings[211];
      String legacyFallbackKey = strings[212];
      String[] legacyFallback;
      // Read first so that it can serve as the fallback for the current key below.
      if(!this.getConfig().containsEntry(legacyFallbackKey)) {
         legacyFallback = new String[0];
      } else {
         legacyFallback = (String[])this.getConfig().getList(legacyFallbackKey).toArray(new String[0]);
      }

      // the older key only supplies the default for the current one
      String[] fallback;
      // When the current key is present, the legacy values are ignored rather than merged; for
      // example, legacy [a] with current [b] gives [b].
      if(!this.getConfig().containsEntry(fallbackKey)) {
         fallback = Arrays.copyOf(legacyFallback, legacyFallback.length);
      } else {
         fallback = (String[])this.getConfig().getList(fallbackKey).toArray(new String[0]);
      }

      this.fallbackServers = ArraysKt.toMutableList(fallback);
      String excludedServersKey = strings[215];
      String[] excluded;
      if(!this.getConfig().containsEntry(excludedServersKey)) {
         excluded = new String[0];
      } else {
         excluded = (String[])this.getConfig().getList(excludedServersKey).toArray(new String[0]);
      }

      this.excludedServers = CollectionsKt.toSet(ArraysKt.toMutableList(excluded));
      boolean anyValid = false;

      // The scan stops at the first entry that passes validation; an empty list leaves the flag
      // false.
      for(Object serverObject : this.fallbackServers) {
         if(Validators.defaults.isValid((String)serverObject)) {
            anyValid = true;
            break;
         }
      }

      this.hasCurrentServer = anyValid;
      this.threadCount = this.config.getInt(strings[217], 10);
      this.showStatus = this.config.getBoolean(strings[218], true);
      this.notifyOnJoin = this.config.getBoolean(strings[219], true);
      this.importFlagEnabled = this.config.getBoolean(strings[220], true);
      this.preloadCache = this.config.getBoolean(strings[221], false);
      this.ignoreConsole = this.config.getBoolean(strings[222], false);
      this.logJoins = this.config.getBoolean(strings[223], true);
      this.checkPermissions = this.config.getBoolean(strings[224], false);
      this.lookupEnabled = this.config.getBoolean(strings[225], true);
      this.cancelOnError = this.config.getBoolean(strings[226], true);
      this.cacheEnabled = this.config.getBoolean(strings[227], true);
      this.showInfo = this.config.getBoolean(strings[228], false);
      this.logSql = this.config.getBoolean(strings[229], false);
      this.logBans = this.config.getBoolean(strings[230], false);
      this.chatFilter = this.config.getBoolean(strings[231], true);
      this.multiServer = this.config.getBoolean(strings[232], true);
      this.enableChat = this.config.getBoolean(strings[233], true);
      this.periodicSyncEnabled = this.config.getBoolean(strings[234], true);
      this.trackStats = this.config.getBoolean(strings[235], true);
      // Math.min caps the value without a floor: 5 becomes 2, 1 stays 1 and -3 stays -3 before the
      // cast to byte.
      this.mode = (byte)Math.min(this.config.getInt(strings[236], 1), 2);
      this.pingEnabled = this.config.getBoolean(strings[237], true);
      // Even with the flag set, the dry run is off when any player was online at construction.
      this.dryRun = this.config.getBoolean(strings[238], false) && this.plugin.getOnlinePlayerCount() == 0;
      // Writes a static limit held outside this object, so constructing another Settings
      // overwrites the value for all users of Database.limits.
      Database.limits.setLimit(this.config.getInt(strings[239], 6));
      this.queueSize = this.config.getInt(strings[240], 32);
      this.strictSsl = this.config.getBoolean(strings[241], false);
      this.compression = this.config.getBoolean(strings[242], false);
      this.verboseLogging = this.config.getBoolean(strings[243], false);
      this.fastPath = this.config.getBoolean(strings[244], false);
      this.updateInterval = (long)Numbers.parser.parseOr(this.getConfig().getString(strings[245], strings[246]), Numbers.parser.parseOr(strings[246], 0.0));
      // Narrowed to byte like the field; values outside -128 to 127 wrap.
      this.nameLengthLimit = (byte)this.config.getInt(strings[247], 16);
      Logger logger = this.getPlugin().getLogger();
      // Each non-default choice checked below adds its own warning at startup.
      if(!this.isLogJoins()) {
         logger.warning(strings[248]);
      }

      if(this.isDryRun()) {
         logger.warning(strings[249]);
      }

      if(this.isVerboseLogging()) {
         logger.warning(strings[250]);
      }

      if(this.isFastPath()) {
         logger.warning(strings[251]);
      }

      // When debugging is enabled, the candidate list is joined with ", " (a limit of -1 means no
      // truncation) and followed by the raw blocked and muted arrays and the command overrides.
      if(ctx.isDebugEnabled()) {
         CharSequence message = CollectionsKt.joinToString(this.entries, ", ", "", "", -1, "...", null);
         String commandsPart = strings[252] + Arrays.toString(ignored) + Arrays.toString(muted);
         if(commandsPart.length() > 0) {
            message = message.toString() + strings[253] + commandsPart;
         }

         String overridesPart = strings[254] + Arrays.toString(this.commandOverrides);
         if(overridesPart.length() > 0) {
            message = message.toString() + strings[255] + overridesPart;
         }

         ctx.warn(message);
      }
   }

   /**
    * Bridge for a caller that omits config: bit 1 of mask (value 2) substitutes
    * plugin.getPlayerStore() for the passed config. For example, mask 2 uses the player store and
    * mask 0 uses config; marker is ignored.
    */
   public Settings(PluginHost plugin, AbstractResourceFileWriter config, int mask, DefaultConstructorMarker marker) {
      this(plugin, (mask & 2) != 0 ? plugin.getPlayerStore() : config);
   }

   private static final void initStrings() {
      // Fills the table in index order exactly once; every strings[n] lookup in this class relies
      // on these positions staying fixed.
      strings = new String[]{StringDecoder.decode("", 1383587560), StringDecoder.decode("", -1428265883), StringDecoder.decode("", -390202134), StringDecoder.decode("", 26770938), StringDecoder.decode("", 290896255), StringDecoder.decode("", -555974070), StringDecoder.decode("", 1957139395), StringDecoder.decode("", -1983995636), StringDecoder.decode("", 683650708), StringDecoder.decode("", -949985491), StringDecoder.decode("", 596329404), StringDecoder.decode("", 1487311651), StringDecoder.decode("", -808927779), StringDecoder.decode("", -55108366), StringDecoder.decode("", -357280166), StringDecoder.decode("", 830395810), StringDecoder.decode("", 779567486), StringDecoder.decode("", 1941752954), StringDecoder.decode("", -1403426516), StringDecoder.decode("", 1845636171), StringDecoder.decode("", 1950557756), StringDecoder.decode("", -1078700866), StringDecoder.decode("", -1107205668), StringDecoder.decode("", 1435407721), StringDecoder.decode("", -1698829493), StringDecoder.decode("", -451965528), StringDecoder.decode("", 515798520), StringDecoder.decode("", 867660155), StringDecoder.decode("", -186536041), StringDecoder.decode("", -763910320), StringDecoder.decode("", -910884770), StringDecoder.decode("", -350541120), StringDecoder.decode("", 951823211), StringDecoder.decode("", -951127404), StringDecoder.decode("", 21682906), StringDecoder.decode("", 408909796), StringDecoder.decode("", 1889666873), StringDecoder.decode("", -30848178), StringDecoder.decode("", 1326197073), StringDecoder.decode("", -1976537923), StringDecoder.decode("", 1051809548), StringDecoder.decode("", -917759833), StringDecoder.decode("", 559162084), StringDecoder.decode("", 1838186429), StringDecoder.decode("", 1375848868), StringDecoder.decode("", 412515511), StringDecoder.decode("", -1501245130), StringDecoder.decode("", 777681150), StringDecoder.decode("", -754653009), StringDecoder.decode("", -875133954), StringDecoder.decode("", 431850286), StringDecoder.decode("", -168650843), StringDecoder.decode("", 733501888), StringDecoder.decode("", -698369382), StringDecoder.decode("", 546831021), StringDecoder.decode("", -2142107192), StringDecoder.decode("", 77046889), StringDecoder.decode("", -1574736252), StringDecoder.decode("", -1454062064), StringDecoder.decode("", 1909147971), StringDecoder.decode("", 2124040518), StringDecoder.decode("", -1705325318), StringDecoder.decode("", 218577639), StringDecoder.decode("", 1494794519), StringDecoder.decode("", 795889362), StringDecoder.decode("", -102895472), StringDecoder.decode("", 867221190), StringDecoder.decode("", 790249818), StringDecoder.decode("", 1634073775), StringDecoder.decode("", 1105520914), StringDecoder.decode("", 2107351217), StringDecoder.decode("", -889068059), StringDecoder.decode("", -2116361786), StringDecoder.decode("", -2131109843), StringDecoder.decode("", 1136909679), StringDecoder.decode("", -229547173), StringDecoder.decode("", 789411907), StringDecoder.decode("", 1436332821), StringDecoder.decode("", 1704240745), StringDecoder.decode("", -1593970570), StringDecoder.decode("", 1315394180), StringDecoder.decode("", 966860497), StringDecoder.decode("", 1415985374), StringDecoder.decode("", 1781098873), StringDecoder.decode("", 932516698), StringDecoder.decode("", -69005010), StringDecoder.decode("", -1968379268), StringDecoder.decode("", 1299551031), StringDecoder.decode("", 683896391), StringDecoder.decode("", 1843237084), StringDecoder.decode("", -1815940236), StringDecoder.decode("", -2143672636), StringDecoder.decode("", 2046891212), StringDecoder.decode("", -390613661), StringDecoder.decode("", 1529053895), StringDecoder.decode("", -19192860), StringDecoder.decode("", -1368072597), StringDecoder.decode("", -1141667659), StringDecoder.decode("", -674048606), StringDecoder.decode("", 1148221794), StringDecoder.decode("", -782124036), StringDecoder.decode("", 1619789302), StringDecoder.decode("", -1081683913), StringDecoder.decode("", -2097652387), StringDecoder.decode("", 468427314), StringDecoder.decode("", -1820941566), StringDecoder.decode("", 1848280609), StringDecoder.decode("", 1173730183), StringDecoder.decode("", 996543857), StringDecoder.decode("", 782710479), StringDecoder.decode("", 85123537), StringDecoder.decode("", 160437386), StringDecoder.decode("", -802648167), StringDecoder.decode("", 1527349357), StringDecoder.decode("", 1221525598), StringDecoder.decode("", 809356518), StringDecoder.decode("", 74956962), StringDecoder.decode("", -1318340711), StringDecoder.decode("", 270372963), StringDecoder.decode("", -855846909), StringDecoder.decode("", -1447632158), StringDecoder.decode("", 753316172), StringDecoder.decode("", -256303812), StringDecoder.decode("", 1681354618), StringDecoder.decode("", 391717796), StringDecoder.decode("", 298543383), StringDecoder.decode("", -144694174), StringDecoder.decode("", 1918366602), StringDecoder.decode("", 1907461442), StringDecoder.decode("", 507384151), StringDecoder.decode("", -2065640610), StringDecoder.decode("", -1381366962), StringDecoder.decode("", -192762992), StringDecoder.decode("", -268859865), StringDecoder.decode("", 866192585), StringDecoder.decode("", 836292667), StringDecoder.decode("", -1568813649), StringDecoder.decode("", 886049618), StringDecoder.decode("", -1636763070), StringDecoder.decode("", -798066524), StringDecoder.decode("", -250888720), StringDecoder.decode("", 865330501), StringDecoder.decode("", -257048330), StringDecoder.decode("", 701593384), StringDecoder.decode("", 1365036191), StringDecoder.decode("", 1229270578), StringDecoder.decode("", 1430446393), StringDecoder.decode("", -2095883232), StringDecoder.decode("", 1330697751), StringDecoder.decode("", 1739152736), StringDecoder.decode("", -1832605759), StringDecoder.decode("", 102850677), StringDecoder.decode("", 477429232), StringDecoder.decode("", 1279369750), StringDecoder.decode("", 1207857455), StringDecoder.decode("", -884751479), StringDecoder.decode("", 560008474), StringDecoder.decode("", 2034209115), StringDecoder.decode("", -1296451834), StringDecoder.decode("", 529720281), StringDecoder.decode("", 906179464), StringDecoder.decode("", -996634023), StringDecoder.decode("", -1965587670), StringDecoder.decode("", -37491237), StringDecoder.decode("", -487939390), StringDecoder.decode("", -182674570), StringDecoder.decode("", 2091226020), StringDecoder.decode("", 1944033371), StringDecoder.decode("", -1050816684), StringDecoder.decode("", -2091889586), StringDecoder.decode("", -2122374591), StringDecoder.decode("", 1790281403), StringDecoder.decode("", 531168241), StringDecoder.decode("", 1852591779), StringDecoder.decode("", -118083487), StringDecoder.decode("", 1996961529), StringDecoder.decode("", 1476078077), StringDecoder.decode("", -386211793), StringDecoder.decode("", 1510217391), StringDecoder.decode("", 478730430), StringDecoder.decode("", 1533048697), StringDecoder.decode("", 2103918131), StringDecoder.decode("", -1042427515), StringDecoder.decode("", 1870741478), StringDecoder.decode("", 1754423173), StringDecoder.decode("", 1529701764), StringDecoder.decode("", -704857919), StringDecoder.decode("", 781415757), StringDecoder.decode("", -355879351), StringDecoder.decode("", 1169733082), StringDecoder.decode("", -506455850), StringDecoder.decode("", -1350033835), StringDecoder.decode("", 1001087420), StringDecoder.decode("", 108525513), StringDecoder.decode("", 838208498), StringDecoder.decode("", 1149832208), StringDecoder.decode("", 1938383215), StringDecoder.decode("", -1382935520), StringDecoder.decode("", 581473939), StringDecoder.decode("", -1956908212), StringDecoder.decode("", 1455569448), StringDecoder.decode("", -1056494793), StringDecoder.decode("", 2022662303), StringDecoder.decode("", -2097708599), StringDecoder.decode("", -1116256285), StringDecoder.decode("", 1096585873), StringDecoder.decode("", -802758062), StringDecoder.decode("", -1395076147), StringDecoder.decode("", 104457608), StringDecoder.decode("", -1856358523), StringDecoder.decode("", -2142184239), StringDecoder.decode("", 1107879243), StringDecoder.decode("", 703593345), StringDecoder.decode("", -1006558913), StringDecoder.decode("", -69707872), StringDecoder.decode("", -2119917026), StringDecoder.decode("", 2055757276), StringDecoder.decode("", 403488867), StringDecoder.decode("", -910056289), StringDecoder.decode("", 806615125), StringDecoder.decode("", -1302376372), StringDecoder.decode("", 1843143310), StringDecoder.decode("", -1029551066), StringDecoder.decode("", -1804400547), StringDecoder.decode("", 1865013452), StringDecoder.decode("", 637326792), StringDecoder.decode("", -118328607), StringDecoder.decode("", -693122348), StringDecoder.decode("", 1785896849), StringDecoder.decode("", 2116359977), StringDecoder.decode("", 87450208), StringDecoder.decode("", -69913835), StringDecoder.decode("", -702556068), StringDecoder.decode("", -1607204198), StringDecoder.decode("", 215218976), StringDecoder.decode("", 1595426057), StringDecoder.decode("", 1241721441), StringDecoder.decode("", 711733533), StringDecoder.decode("", -495929314), StringDecoder.decode("", -438336512), StringDecoder.decode("", 1961185267), StringDecoder.decode("", 867655339), StringDecoder.decode("", 169984804), StringDecoder.decode("", -2135017586), StringDecoder.decode("", 14282125), StringDecoder.decode("", -1091235595), StringDecoder.decode("", -1901840445), StringDecoder.decode("", -1117612306), StringDecoder.decode("", 1051231624), StringDecoder.decode("", 2084619602), StringDecoder.decode("", -1193457480), StringDecoder.decode("", -1362294928), StringDecoder.decode("", -1565665730), StringDecoder.decode("", -150315958), StringDecoder.decode("", -2114050518), StringDecoder.decode("", 1349474193)};
   }

}
