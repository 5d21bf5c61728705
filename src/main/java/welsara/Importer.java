/*
 * Base for importers that copy punishment records from another source into the plugin's Database.
 * Subclasses implement execute, and the shared helpers turn player and staff names into UUID
 * strings through a per-importer name cache. The helpers skip records whose UUID or IP already has
 * an entry, add the rest, and count added bans and IP bans in two lazily created counters that
 * sendStatistics reports. After insertPunishment, the punished and staff names are passed to
 * EnqueueEntryTask, which runs on the calling thread.
 */
package welsara;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

@ComponentRoot
abstract class Importer extends AbstractTask {
   private final Logger logger;
   /**
    * Built on first access through getNameCache; maps a player name to the UUID string resolved
    * for it, so a name that resolved once is not looked up again.
    */
   private final Lazy nameCache$delegate;
   /**
    * Counts added bans; this counter and the IP-ban counter are created when first read through
    * their getters.
    */
   private final Lazy entryCounter$delegate;
   private final Lazy ipBanCounter$delegate;
   private final String tableName;
   private String sourceName;
   private final int bufferSize;
   private final long batchDelayMillis;
   private static String[] lookupStrings;

   static {
      initStrings();
   }

   public final Logger getLogger() {
      return this.logger;
   }

   public final HashMap getNameCache() {
      return (HashMap)this.nameCache$delegate.getValue();
   }

   public final AtomicLong getEntryCounter() {
      return (AtomicLong)this.entryCounter$delegate.getValue();
   }

   public final AtomicLong getIpBanCounter() {
      return (AtomicLong)this.ipBanCounter$delegate.getValue();
   }

   /**
    * Case-insensitive prefix test against the table name: with tableName "Bans" the source "ba"
    * matches, "bansx" does not, and an empty source matches any table.
    */
   public boolean matchesTableName(@NotNull String querySource) {
      return StringsKt.startsWith(this.tableName, querySource, true);
   }

   public boolean isAvailable() {
      return true;
   }

   public boolean isComplete() {
      return true;
   }

   public void sendStatistics(@NotNull PlatformSender sender) {
      // Replaces one placeholder with the entry count and another with the IP-ban count before
      // sending.
      AbstractTask.send(sender, PlaceholderFormatter.replacePlaceholder(Message.STATISTICS.replace(lookupStrings[0], this.getEntryCounter()), lookupStrings[1], this.getIpBanCounter()));
   }

   /**
    * Entry point each importer supplies; run is not the import path and always throws.
    */
   public abstract void execute(@NotNull String importSource, @NotNull Connection connection, @NotNull Database database, boolean debug) throws IOException, InterruptedException, SQLException;

   @Override
   public void run() {
      throw new UnsupportedOperationException();
   }

   /**
    * A null name, or one containing '#', gives lookupStrings[2] without touching the cache.
    * Otherwise a cached value wins. On a miss the UUID comes from the profile cache in online mode
    * or is computed from the name offline, and only these results are stored.
    */
   public final String resolveUuid(@Nullable String userName) {
      if (userName != null && !StringsKt.contains(userName, '#', false)) {
         String cached = (String)this.getNameCache().get(userName);
         if (cached != null) {
            return cached;
         } else {
            String resolved;
            if (this.isOnlineMode()) {
               PlayerProfile profile = SharedServices.profileCache.lookup(userName);
               if (profile == null) {
                  // A failed online lookup returns lookupStrings[3] and is not cached, so the same
                  // name is looked up again next time.
                  return lookupStrings[3];
               }

               resolved = String.valueOf(profile.getUuid());
            } else {
               // Offline mode: the UUID is derived from the player name.
               String seed = lookupStrings[4] + userName;
               Charset charset = StandardCharsets.UTF_8;
               // UUID.nameUUIDFromBytes gives a name-based (type 3) UUID from the MD5 of the UTF-8
               // bytes, so the same prefixed name always yields the same UUID.
               resolved = UUID.nameUUIDFromBytes(seed.getBytes(charset)).toString();
            }

            String uuid = resolved;
            ((Map)this.getNameCache()).put(userName, uuid);
            return uuid;
         }
      } else {
         return lookupStrings[2];
      }
   }

   public String resolveName(@NotNull UUID uuid) {
      String name = SharedServices.profileCache.resolveName(uuid.toString());
      return name != null ? name : lookupStrings[6];
   }

   /**
    * Picks the check by platform number: 0 uses the Bukkit setting, 1 and 2 use their own helpers,
    * and any other value goes to ThrowHelper.fail.
    */
   public final boolean isOnlineMode() {
      boolean online;
      switch(this.getPlugin().getPlatform()) {
      case 0:
         boolean onlineMode = BukkitAccess.INSTANCE.isOnlineMode();

         // If the reflective read fails for any reason, the error is logged and the Bukkit value
         // alone decides.
         try {
            // Also counts as online when the looked-up static flag is set.
            Object value = Class.forName(lookupStrings[7]).getField(lookupStrings[8]).get((Object)null);
            boolean enabled = (Boolean)value;
            onlineMode = onlineMode || enabled;
         } catch (Exception e) {
            ((DebugLogger)this.getPlugin().getService(DebugLogger.class)).logError(e, 0);
         }

         online = onlineMode;
         break;
      case 1:
         online = LegacyServerCheck.INSTANCE.isOnlineMode();
         break;
      case 2:
         online = VelocityHelper.INSTANCE.isOnlineMode();
         break;
      default:
         ((Boolean)(Object)ThrowHelper.fail()).booleanValue();
         throw null;
      }

      return online;
   }

   /**
    * Adds the entry only when the lookup by its IP and type finds nothing; otherwise it logs a
    * warning naming the IP. An added BAN raises both counters, whatever the entry's IP.
    */
   public final void insertIfAbsent(@NotNull Database database, @NotNull PlayerData entry, @NotNull AtomicLong entryCounter, @NotNull AtomicLong ipBanCounter) throws IOException, SQLException {
      String ip = entry.getIp();
      if (Database.findPunishment$default(database, (String)null, ip, entry.getType(), (String)null, false, false, 56, (Object)null) == null) {
         database.add(entry);
         if (entry.getType() == Mode.BAN) {
            AtomicLong[] counters = new AtomicLong[]{entryCounter, ipBanCounter};

            for(AtomicLong counter : counters) {
               counter.incrementAndGet();
            }
         }
      } else {
         this.getPlugin().getLogger().warning(lookupStrings[10] + ip);
      }

   }

   /**
    * Fills in defaults before calling insertPunishment. Each set mask bit replaces one argument:
    * 64 sets the punished UUID to null, 128 the staff UUID, 256 the IP, 512 swaps in this
    * importer's entry counter and 1024 forces the type to BAN. For example, mask 1088 (1024 + 64)
    * drops the punished UUID and forces BAN. A non-null marker throws.
    */
   public static void addPunishment(Importer command, Database database, String punishedName, String reason, long start, long end, String staffName, UUID punishedUuid, UUID staffUuid, String punishedIp, AtomicLong entryCounter, Mode type, int mask, Object marker) throws IOException, SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(lookupStrings[17]);
      } else {
         if ((mask & 64) != 0) {
            punishedUuid = (UUID)null;
         }

         if ((mask & 128) != 0) {
            staffUuid = (UUID)null;
         }

         if ((mask & 256) != 0) {
            punishedIp = (String)null;
         }

         if ((mask & 512) != 0) {
            entryCounter = command.getEntryCounter();
         }

         if ((mask & 1024) != 0) {
            type = Mode.BAN;
         }

         command.insertPunishment(database, punishedName, reason, start, end, staffName, punishedUuid, staffUuid, punishedIp, entryCounter, type);
      }
   }

   public final void insertPunishment(@NotNull Database database, @Nullable String punishedName, @NotNull String reason, long start, long end, @Nullable String staffName, @Nullable UUID punishedUuid, @Nullable UUID staffUuid, @Nullable String punishedIp, @NotNull AtomicLong entryCounter, @NotNull Mode type) throws IOException, SQLException {
      String resolvedPunished;
      // A given UUID wins; only when it is null is the name resolved, which gives lookupStrings[2]
      // or [3] when the name cannot be resolved.
      if (punishedUuid == null || (resolvedPunished = punishedUuid.toString()) == null) {
         resolvedPunished = this.resolveUuid(punishedName);
      }

      String resolvedStaff;
      if (staffUuid == null || (resolvedStaff = staffUuid.toString()) == null) {
         resolvedStaff = this.resolveUuid(staffName);
      }

      // Without an IP, a punished UUID starting with lookupStrings[11] ends the call here, before
      // any insert or name queueing.
      if (punishedIp == null && StringsKt.startsWith(resolvedPunished, lookupStrings[11], false)) {
         return;
      }

      PlayerData existing = Database.findPunishment$default(database, resolvedPunished, punishedIp, (Mode)null, (String)null, false, false, 60, (Object)null);
      // A record is skipped only when the entry found has exactly this UUID; an entry matched by
      // IP alone for another UUID does not block the insert.
      if (existing != null && Objects.equals((Object)existing.getUuid(), (Object)resolvedPunished)) {
         this.getPlugin().getLogger().warning(lookupStrings[12] + type.getName() + lookupStrings[13] + punishedName + lookupStrings[14] + punishedIp + ')');
      } else {
         boolean ipBased = punishedIp != null;
         String serverName = this.getConnector().getOwnServerName();
         // The stored scope comes from the permission world, this server's name and the configured
         // server UUID; the server name is stored alongside it.
         String serverScope = ServerInfo.resolveServer(this.getDebugLogger().getSettings().getPermissionWorld(), serverName, this.getDebugLogger().getSettings().getServerUuid());
         database.add(new PlayerData(type, resolvedPunished, punishedIp, reason, resolvedStaff, staffName, serverScope, serverName, start, end, (byte)0, false, ipBased, false, 0L, 27648, null));
         // Only bans are counted, and an IP ban raises both counters: two IP bans and one name ban
         // leave the given counter at 3 and the IP-ban counter at 2.
         if (type == Mode.BAN) {
            entryCounter.incrementAndGet();
            if (ipBased) {
               this.getIpBanCounter().incrementAndGet();
            }
         }
      }

      // Names are queued whether the record was added or skipped as a duplicate; each task runs at
      // once on this thread.
      if (punishedName != null && resolvedPunished != null) {
         (new EnqueueEntryTask(this.getPlugin(), punishedName, resolvedPunished, lookupStrings[15])).run();
      }

      if (staffName != null && resolvedStaff != null) {
         (new EnqueueEntryTask(this.getPlugin(), staffName, resolvedStaff, lookupStrings[16])).run();
      }

   }

   public final String getTableName() {
      return this.tableName;
   }

   public final String getSourceName() {
      return this.sourceName;
   }

   public final void setSourceName(@NotNull String sourceName) {
      this.sourceName = sourceName;
   }

   public final int getBatchSize() {
      return this.bufferSize;
   }

   public final long getBatchDelay() {
      return this.batchDelayMillis;
   }

   public final TimestampReader getTimestampReader() {
      return TimestampReader.INSTANCE;
   }

   public Importer(@NotNull PluginHost plugin, @NotNull String tableName, @NotNull String sourceName, int bufferSize, long batchDelayMillis) {
      super(plugin);
      this.tableName = tableName;
      this.sourceName = sourceName;
      this.bufferSize = bufferSize;
      this.batchDelayMillis = batchDelayMillis;
      this.logger = plugin.getLogger();
      this.nameCache$delegate = LazyKt.lazy(EmptyMapFactory.INSTANCE);
      this.entryCounter$delegate = LazyKt.lazy(AtomicLongFactory.INSTANCE);
      this.ipBanCounter$delegate = LazyKt.lazy(AtomicLongFactory.INSTANCE);
   }

   public Importer(PluginHost plugin, String tableName, String sourceName, int bufferSize, long batchDelayMillis, int mask, DefaultConstructorMarker marker) {
      // Mask bits pick defaults: 4 uses lookupStrings[18] as the source name, 8 a buffer of 4096
      // and 16 a delay of 5000 ms. For example, mask 24 keeps the given name but uses 4096 and
      // 5000.
      this(plugin, tableName, (mask & 4) != 0 ? lookupStrings[18] : sourceName, (mask & 8) != 0 ? 4096 : bufferSize, (mask & 16) != 0 ? 5000L : batchDelayMillis);
   }

   private static final void initStrings() {
      String[] strings = new String[]{StringDecoder.decode("", -770490538), StringDecoder.decode("", -1221403417), StringDecoder.decode("", -1889623585), StringDecoder.decode("", 1454969475), StringDecoder.decode("", 1874413854), StringDecoder.decode("", 656152856), StringDecoder.decode("", -565110512), StringDecoder.decode("", -390447636), StringDecoder.decode("", 800088367), StringDecoder.decode("", 377214063), StringDecoder.decode("", 813956575), StringDecoder.decode("", -905130131), StringDecoder.decode("", -2045227566), StringDecoder.decode("", 1800327582), StringDecoder.decode("", -1141179291), StringDecoder.decode("", -1595216460), StringDecoder.decode("", -912195032), StringDecoder.decode("", -459565548), StringDecoder.decode("", 1865626435)};
      lookupStrings = strings;
   }
}
