/*
 * Keeps the active mutes known to this server in a concurrent map keyed by player UUID, and builds
 * the messages and commands tied to them. Entries come in through addActivePunishment.
 * getActivePunishment returns an entry only while it is still active for that UUID and IP and its
 * scope matches the server, and evicts it otherwise. expireEntry removes mute entries and then
 * runs the configured command for an online player. The store exists only after onEnable, and
 * onDisable empties the map.
 */
package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;

final class MuteManager extends PluginModule {
   public final boolean isActive() {
      return this.enabled;
   }
   public final void setActive(boolean value) {
      this.enabled = value;
   }

   private boolean enabled;
   /**
    * Maps a parsed UUID to its PlayerData entry; the whole map can be swapped through the setter.
    */
   private ConcurrentHashMap activePunishments;
   protected ChatCommandHandler store;
   private static String[] lookupStrings;

   static {
      initStrings();
   }

   public final ConcurrentHashMap getActivePunishments() {
      return this.activePunishments;
   }

   public final void setActivePunishments(@NotNull ConcurrentHashMap value) {
      this.activePunishments = value;
   }

   public final ChatCommandHandler getStore() {
      return this.store;
   }

   @Override
   public void onEnable() {
      // The store is built first; then the connector is given CloseConnectionAction, which closes
      // whatever Database it is called with.
      this.store = new ChatCommandHandler(this.plugin);
      ((DatabaseConnector)this.plugin.getService(DatabaseConnector.class)).submit(CloseConnectionAction.instance);
   }

   public final boolean isBlocked(@NotNull PlatformSender sender) {
      // Blocking applies only while enabled, and only to senders lacking the lookupStrings[1]
      // permission.
      return this.enabled && !sender.hasPermission(lookupStrings[1]);
   }

   // True when the entry matches none of the given senders.
   public final boolean isMatchedByNone(@NotNull PlatformSender[] senders, @NotNull PlayerData entry) {
      // An empty array matches nothing and so gives true; the loop stops at the first match.
      int index = 0;
      int length = senders.length;

      while(index < length) {
         PlatformSender sender = senders[index];
         index++;
         if (SenderMatching.matches(entry, sender)) {
            return false;
         }
      }

      return true;
   }

   /**
    * The string is normalized before parsing. A malformed value is logged and not stored, and a
    * later put for the same UUID replaces the earlier entry.
    */
   public final void addActivePunishment(@NotNull String uuidString, @NotNull PlayerData entry) {
      try {
         ((Map)this.activePunishments).put(UUID.fromString(NameClassifier.normalize(uuidString)), entry);
      } catch (IllegalArgumentException e) {
         DebugLogger.logError$default((DebugLogger)this.plugin.getService(DebugLogger.class), (Throwable)e, 0, 2, (Object)null);
      }

   }

   public final void dispatchCommand(@Nullable String senderName, @Nullable String template, @Nullable String targetName, @Nullable String uuidString) {
      // A null template fails here with NullPointerException before any task is built.
      Objects.requireNonNull(template);
      (new ConfiguredTask(this.plugin, senderName, template, targetName, uuidString)).run();
   }

   public static void sendPunishmentMessage$default(MuteManager manager, PlatformSender sender, PlayerData entry, Database database, int index, int mask, Object marker) {
      if ((mask & 8) != 0) {
         index = -1;
      }

      manager.sendPunishmentMessage(sender, entry, database, index);
   }

   /**
    * Sends nothing unless mutes are enabled in the settings and the sender has the
    * lookupStrings[2] permission.
    */
   public final void sendPunishmentMessage(@NotNull PlatformSender sender, @NotNull PlayerData entry, @NotNull Database database, int index) {
      DebugLogger logger = (DebugLogger)this.plugin.getService(DebugLogger.class);
      LoginHandler evaluator = (LoginHandler)this.plugin.getService(LoginHandler.class);
      if (logger.getSettings().isMuteEnabled()) {
         if (sender.hasPermission(lookupStrings[2])) {
            // Mask 8 overrides the 0 here with a priority adjustment of -1; the index stays as
            // given.
            CharSequence message = buildMessage$default(this, entry, database, index, 0, 8, (Object)null);
            if (message == null) {
               // Without a template message, the silent or the normal mute message is used, chosen
               // by the entry's silent flag.
               message = (CharSequence)(entry.isSilent() ? Message.MUTE_SILENT : Message.MUTE);
            }

            AbstractTask.send(sender, evaluator.formatEntryMessage(entry, sender, message, database.getTime(), database));
         }

      }
   }

   public static CharSequence buildMessage$default(MuteManager manager, PlayerData entry, Database database, int entryIndex, int priorityAdjust, int mask, Object marker) {
      if ((mask & 4) != 0) {
         entryIndex = -1;
      }

      if ((mask & 8) != 0) {
         priorityAdjust = -1;
      }

      return manager.buildMessage(entry, database, entryIndex, priorityAdjust);
   }

   /**
    * Returns null when the entry has no template (id -1) or no punishment matches it. With index
    * -1, the index becomes the count of earlier matching records for the UUID and IP plus the
    * adjustment, so 3 earlier records and adjustment -1 give index 2. The message at that index
    * wins; otherwise the punishment's fallback message is used.
    */
   public final CharSequence buildMessage(@NotNull PlayerData entry, @NotNull Database database, int entryIndex, int priorityAdjust) {
      DebugLogger logger = (DebugLogger)this.plugin.getService(DebugLogger.class);
      if (entry != null && entry.getTemplateId() != -1) {
         Punishment punishment = logger.getPunishments().findByEvent(entry);
         if (punishment != null) {
            if (entryIndex == -1) {
               String uuid = entry.getUuid();
               Objects.requireNonNull(uuid);
               entryIndex = countPrevious(database, punishment, uuid, entry.getIp()) + priorityAdjust;
            }

            CharSequence message = (CharSequence)punishment.getEntry(entryIndex).getMessage();
            if (message == null) {
               message = punishment.getFallback().getMessage();
            }

            return message;
         }
      }

      return null;
   }

   // The database error goes on unchanged, undeclared.
   private static int countPrevious(Database database, Punishment punishment, String uuid, String ip) {
      try {
         return database.countPrevious(punishment, uuid, ip);
      } catch (SQLException e) {
         throw MuteManager.<RuntimeException>sneakyThrow(e);
      }
   }

   /**
    * The cast to T is erased, so no check happens and the original exception is thrown; the return
    * type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public final PlayerData getActivePunishment(@NotNull UUID uuid, @Nullable String ip, @Nullable String serverName) {
      DebugLogger logger = (DebugLogger)this.plugin.getService(DebugLogger.class);
      DatabaseConnector settings = (DatabaseConnector)this.plugin.getService(DatabaseConnector.class);
      if (logger == null) {
         return null;
      } else {
         PlayerData entry = (PlayerData)this.activePunishments.get(uuid);
         if (entry != null) {
            // Activity for the UUID and IP at the connector's current time is checked first, then
            // the scope. A null scope becomes lookupStrings[3], and a null server name becomes
            // this server's name.
            if (entry.isActiveFor(uuid.toString(), ip, settings.currentTime())) {
               StringComparator comparator = ServerInfo.comparator;
               String scope = entry.getServerScope();
               if (scope == null) {
                  scope = lookupStrings[3];
               }

               String server = serverName;
               if (server == null) {
                  server = settings.getOwnServerName();
               }

               if (comparator.matches(scope, server)) {
                  return entry;
               }
            }

            if (logger.isDebugEnabled()) {
               logger.debug(lookupStrings[4] + uuid);
            }

            // Expired or out-of-scope entries are removed on read, so the next call for this UUID
            // returns null without any check.
            this.activePunishments.remove(uuid);
         }

         return null;
      }
   }

   /**
    * Nothing happens for a null UUID; otherwise the task runs only if an online player has exactly
    * that UUID string.
    */
   public final void dispatchCommandFor(@Nullable String puuid, @Nullable String pname) {
      if (puuid != null) {
         ConfiguredTask command = new ConfiguredTask(this.plugin, (String)null, puuid, pname, (String)null);
         PlatformSender[] senders = command.getPlugin().getOnlinePlayers();
         PlatformSender online = null;
         for (PlatformSender sender : senders) {
            if (Objects.equals((Object)sender.getUuid(), (Object)puuid)) {
               online = sender;
               break;
            }
         }

         // Only runs when the player is currently online.
         if (online != null) {
            command.run();
         }

      }
   }

   public final boolean expireEntry(@NotNull PlayerData entry) throws IOException, SQLException {
      if (entry.getType() != Mode.MUTE) {
         return false;
      } else {
         // Removes every map entry that EntryFilter accepts for the UUID and IP; the command runs
         // only when at least one was removed.
         boolean removed = CollectionsKt.removeAll(this.activePunishments.entrySet(), new EntryFilter(entry.getUuid(), entry.getIp()));
         if (removed) {
            this.dispatchCommandFor(entry.getUuid(), entry.getIp());
         }

         return removed;
      }
   }

   @Override
   public void onDisable() {
      this.activePunishments.clear();
   }

   public MuteManager(@NotNull PluginHost plugin) {
      super(plugin);
      this.activePunishments = new ConcurrentHashMap();
   }

   private static final void initStrings() {
      String[] strings = new String[]{StringDecoder.decode("", -343955838), StringDecoder.decode("", 1420577354), StringDecoder.decode("", -835388808), StringDecoder.decode("", 273835886), StringDecoder.decode("", 931740119), StringDecoder.decode("", -1897383959)};
      lookupStrings = strings;
   }
}
