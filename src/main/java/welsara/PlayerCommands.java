/*
 * Shared helpers for command handling: message lookup with fallback, permission guards, punishment
 * cooldown checks, player and entry lookups, and mapping of a typed command label onto a token
 * array. A refusal always follows the same pattern: a message goes out through AbstractTask.output
 * and a BansRuntimeException is thrown, so the caller's command stops there. processPunishment
 * picks the cooldown group that applies to the sender and hands its durations to checkOverlaps,
 * which queries the Database and refuses when a recent punishment for the same target still falls
 * inside the window. Every method reads fixed positions of the strings table, which the static
 * initializer fills before any method runs.
 */
package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import welsara.api.PlayerProvider;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class PlayerCommands {
   /**
    * Indexed by position throughout the class, so entries must keep their order.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   /**
    * Looks the arguments up in the message catalog for this sender using the plugin's date format,
    * and uses the catalog text when it is non-empty. When the text is null or empty, it formats
    * fallbackKey with the same date format and sender instead.
    */
   public static final String resolveArgument(@NotNull AbstractTask task, @NotNull PlatformSender sender, @NotNull String[] args, @NotNull String fallbackKey) {
      MessageCatalogFactory factory = MessageCatalog.catalog;
      String dateFormat = task.getPlugin().getDateFormat();
      // The varargs array is copied before being turned into a list, so the catalog never shares
      // the caller's array.
      MessageCatalog lang = factory.lookup(sender, CollectionsKt.listOf(Arrays.copyOf(args, args.length)), dateFormat, false);
      CharSequence value = (CharSequence) lang.getValue();
      // Fall back to the default message when no text was resolved
      return value == null || value.length() == 0 ? MessageCatalog.catalog.format(fallbackKey, dateFormat, sender) : lang.getValue();
   }

   /**
    * Default-argument bridge: when bit 4 of mask is set, fallbackKey is replaced by the
    * permission-world value from the debug logger's settings before the call is delegated.
    */
   public static String resolveArgument(AbstractTask task, PlatformSender sender, String[] args, String fallbackKey, int mask, Object marker) {
      if ((mask & 4) != 0) {
         fallbackKey = task.getDebugLogger().getSettings().getPermissionWorld();
      }

      return resolveArgument(task, sender, args, fallbackKey);
   }

   /**
    * Without a current sender the text is dropped silently rather than raising an error.
    */
   public static final void sendMessage(@NotNull AbstractTask task, @NotNull CharSequence text) {
      PlatformSender sender = (PlatformSender) AbstractTask.output.currentSender().get();
      if (sender != null) {
         AbstractTask.output.send(sender, text);
      }
   }

   /**
    * Order matters: the record is stored first, its id is then read back from the database and set
    * on data, and only then is data handed to the broadcaster. IO and SQL failures propagate to
    * the caller.
    */
   public static final void storeRecord(@NotNull AbstractTask task, @NotNull PlayerData data) throws IOException, SQLException {
      task.getPlugin().getDatabase().add(data);
      data.setId(task.getPlugin().getDatabase().getPlayerId(data));
      PunishmentBroadcaster.instance.broadcast(task.getServer(), data);
   }

   public static final void broadcast(@NotNull AbstractTask task, @NotNull MessageTarget target, @NotNull CharSequence text) {
      // Mask 4 marks the 0L argument as the default placeholder for notifyStaff.
      Database.notifyStaff$default(task.getPlugin().getDatabase(), target, text, 0L, 4, null);
   }

   /**
    * Refuses a new punishment that falls too soon after an earlier one, throwing
    * BansRuntimeException through checkOverlaps. The player's own date is used as "now" for every
    * window comparison.
    */
   public static final void processPunishment(@NotNull BaseCommand command, @NotNull PlayerData player, @NotNull Query settings) throws SQLException {
      Database database = command.getPlugin().getDatabase();
      long now = player.getDate();
      // The console skips group selection entirely. A positive console cooldown is checked only
      // against the target's own punishment history (forward window 0, no IP lookup), and zero or
      // negative disables the check.
      if (command.getSender().isConsole()) {
         long consoleCooldown = command.getConfigContext().getConfig().getConsoleCooldown();
         if (consoleCooldown > 0L) {
            checkOverlaps(player, database, now, consoleCooldown, 0L, settings, false);
         }
         return;
      }

      Iterable groups = command.getDebugLogger().getSettings().getEntries();
      // The comparator decides priority, so the first matching group after sorting wins even if
      // later groups would also match.
      List candidateList = CollectionsKt.sortedWith(groups, new CooldownGroupComparator(command, player, settings));
      DebugLogger log = command.getDebugLogger();
      if (log.isDebugEnabled()) {
         log.debug(candidateList);
      }

      // First group that is the default one or whose permission the sender holds
      Candidate match = null;
      for (Object element : candidateList) {
         Candidate candidate = (Candidate) element;
         DebugLogger context = command.getDebugLogger();
         if (context.isDebugEnabled()) {
            StringBuilder builder = new StringBuilder().append(strings[0]).append(candidate.getName()).append(' ');
            context.debug((Object) builder.append(command.getSender().hasPermission(candidate.getName())).toString());
         }

         boolean matched;
         if (!Intrinsics.areEqual(candidate.getName(), strings[1])) {
            matched = command.getSender().hasPermission(candidate.getName());
         } else {
            matched = true;
         }

         if (matched) {
            match = candidate;
            break;
         }
      }

      // When no group matches, no cooldown applies and the method returns without checks.
      if (match != null) {
         long duration = match.getSettings().getCooldown(player);
         DebugLogger context = command.getDebugLogger();
         if (context.isDebugEnabled((byte) 5)) {
            context.debug(command.getSender().getName() + strings[2] + player.getType().getName() + strings[3] + TimeFormatter.format$default(Numbers.parser, duration, false, 2, null) + '.');
         }

         // A duration of zero or less means the group imposes no cooldown.
         if (duration > 0L) {
            PlatformSender sender = command.getSender();
            // Holding either the general bypass permission or the type-specific one (second entry
            // plus the type name) skips the check.
            String[] bypassPermissions = {strings[4], strings[5] + player.getType().getName()};
            boolean bypassed = false;
            for (String permission : bypassPermissions) {
               if (sender.hasPermission(permission)) {
                  bypassed = true;
                  break;
               }
            }

            if (!bypassed) {
               // Passing mask 32 makes the bridge force includeIp to true even though false is
               // passed, so the IP lookups run, with the group's IP cooldown as the forward
               // window.
               checkOverlaps$default(player, database, now, duration, match.getSettings().getIpCooldown(), settings, false, 32, null);
            }
         }
      }
   }

   // Refuses the punishment when a recent one for the same target lies within the given window
   private static final void checkOverlaps(PlayerData entry, Database database, long now, long gracePeriod, long forwardWindow, Query settings, boolean includeIp) throws SQLException {
      // Looks up the latest punishment matching this target's UUID, IP, type and server scope.
      PlayerData latest = Database.findPunishment$default(database, entry.getUuid(), entry.getIp(), entry.getType(), entry.getServerScope(), true, false, 32, null);
      if (latest != null && (latest.isActive() && isWithinWindow(latest, now, gracePeriod))) {
         long relativeElapsed = computeDelta(latest, now, gracePeriod);
         AbstractTask.output.send(buildMessage(latest, settings, relativeElapsed));
         throw new BansRuntimeException();
      }

      // Only the non-console path reaches this branch, because only it sets includeIp.
      if (includeIp) {
         PlayerData ipEntry = database.findByKey(entry.getIp(), entry.getType(), entry.getServerScope());
         // An active punishment recorded under the same IP refuses the new one within the same
         // grace period as the direct match.
         if (ipEntry != null && (ipEntry.isActive() && isWithinWindow(ipEntry, now, gracePeriod))) {
            long elapsed = computeDelta(ipEntry, now, gracePeriod);
            AbstractTask.output.send(buildMessage(ipEntry, settings, elapsed));
            throw new BansRuntimeException();
         }

         // The forward window covers inactive punishments: if the IP entry carries this same IP
         // and is no longer active but falls inside the IP cooldown, the new punishment is still
         // refused.
         if (forwardWindow > 0L && Intrinsics.areEqual(ipEntry != null ? ipEntry.getIp() : null, entry.getIp()) && !ipEntry.isActive()
               && isWithinWindow(ipEntry, now, forwardWindow)) {
            long elapsed = computeDelta(ipEntry, now, forwardWindow);
            AbstractTask.output.send(buildMessage(ipEntry, settings, elapsed));
            throw new BansRuntimeException();
         }
      }
   }

   /**
    * Default-argument bridge: bit 0x20 of mask forces includeIp to true, whatever value was
    * passed.
    */
   static void checkOverlaps$default(PlayerData entry, Database database, long now, long gracePeriod, long forwardWindow, Query settings, boolean includeIp, int mask, Object marker)
         throws SQLException {
      if ((mask & 0x20) != 0) {
         includeIp = true;
      }

      checkOverlaps(entry, database, now, gracePeriod, forwardWindow, settings, includeIp);
   }

   /**
    * True only when the entry lies strictly before now and at most gracePeriod before it. For
    * example, with date 4000, now 10000 and grace 10000, the gap is 6000, so the result is true.
    * When now equals the date, the result is false.
    */
   private static final boolean isWithinWindow(PlayerData entry, long now, long gracePeriod) {
      return now > entry.getDate() && now - entry.getDate() <= gracePeriod;
   }

   /**
    * Gives the wait that remains plus one second. With date 4000, now 10000 and grace 10000, delta
    * is 6000 - 11000 = -5000, and the absolute value gives 5000.
    */
   private static final long computeDelta(PlayerData entry, long now, long gracePeriod) {
      long delta = now - entry.getDate() - (gracePeriod + 1000);
      return Math.abs(delta);
   }

   /**
    * Fills the cooldown message in stages: query placeholders first, then the formatted remaining
    * time, then the remaining whole seconds (5000 ms gives 5), and finally the placeholders of the
    * earlier entry.
    */
   private static final CharSequence buildMessage(PlayerData entry, Query src, long elapsed) {
      return PlaceholderFormatter.apply(PlaceholderFormatter.replacePlaceholder(CharUtil.replacePlaceholders(PlaceholderFormatter.apply(Message.PUNISHMENT_COOLDOWN, src),
            new CharSequence[]{strings[6], TimeFormatter.format$default(Numbers.parser, elapsed, false, 2, null)}),
            (CharSequence) strings[7], Long.valueOf(elapsed / 1000)), entry);
   }

   /**
    * Only inputs the classifier reports as kind 0 are passed to the PlayerProvider. Any other kind
    * is returned unchanged.
    */
   public static final String resolvePlayerName(@NotNull AbstractTask task, @NotNull String s) {
      String name;
      switch (NameClassifier.INSTANCE.classify(s).getKind()) {
         case 0:
            name = PlayerProvider.get().provide(s);
            break;
         default:
            name = s;
            break;
      }
      return name;
   }

   /**
    * Non-numeric input is returned as is. Numeric input is decoded by the configured
    * ShortCodeCodec, and -1 is treated as "no result", which also returns the input unchanged. Any
    * other value becomes its decimal string.
    */
   public static final String lookupPlayerId(@NotNull AbstractTask task, @NotNull String uuid) {
      if (!NameClassifier.INSTANCE.isNumeric(uuid)) {
         return uuid;
      }
      long decoded = ((ShortCodeCodec) task.getConfigContext().getCodecHolder().getValue()).decode(uuid);
      if (decoded == -1L) {
         return uuid;
      }
      return String.valueOf(decoded);
   }

   /**
    * Input classified as kind 1 is matched exactly against online players' UUIDs and never falls
    * back to name matching. Any other input is matched by name, and the result is null when
    * nothing matches.
    */
   public static final PlatformSender findPlayer(@NotNull AbstractTask task, @NotNull String input) {
      if (NameClassifier.INSTANCE.classify(input).getKind() == 1) {
         for (PlatformSender player : task.getServer().getOnlinePlayers()) {
            if (Intrinsics.areEqual(player.getUuid(), input)) {
               return player;
            }
         }
         return null;
      }

      String search = input;
      boolean insensitive = task.getConfigContext().getConfig().isPartialNameMatch();
      // Partial matching and lower-casing go together: the prefix search runs only when the config
      // enables partial names.
      if (insensitive) {
         search = search.toLowerCase(Locale.ENGLISH);
      }

      // A prefix match is remembered, an exact match returns at once
      PlatformSender fallback = null;
      for (PlatformSender player : task.getServer().getOnlinePlayers()) {
         String name = player.getName();
         if (insensitive) {
            // Each later prefix match overwrites the earlier one, so the last matching player in
            // iteration order is kept. With "al", "Alex" and "Alice" online, Alice is returned
            // unless someone is named exactly "al".
            if (StringsKt.startsWith(name.toLowerCase(Locale.ENGLISH), search, false)) {
               fallback = player;
            }
         }

         // The exact match ignores case whether or not partial matching is enabled.
         if (StringsKt.equals(name, search, true)) {
            return player;
         }
      }

      return fallback;
   }

   /**
    * Guard that checks the given sender rather than the task's own sender.
    */
   public static final void requireHasPermission(@NotNull AbstractTask task, @NotNull PlatformSender sender, @NotNull String perm) {
      if (!sender.hasPermission(perm)) {
         AbstractTask.output.send(Message.NO_PERMISSION);
         throw new BansRuntimeException();
      }
   }

   public static final void requirePermission(@NotNull BaseCommand command, @NotNull String perm) {
      if (!command.getSender().hasPermission(perm)) {
         AbstractTask.output.send(Message.NO_PERMISSION);
         throw new BansRuntimeException();
      }
   }

   /**
    * An empty permission array can never be satisfied, so it always refuses.
    */
   public static final void requireAnyPermission(@NotNull AbstractTask task, @NotNull PlatformSender sender, @NotNull String[] perms) {
      boolean hasAny = false;
      for (String perm : perms) {
         if (sender.hasPermission(perm)) {
            hasAny = true;
            break;
         }
      }

      if (!hasAny) {
         AbstractTask.output.send(Message.NO_PERMISSION);
         throw new BansRuntimeException();
      }
   }

   /**
    * Either permission may be null, and a null permission skips that check. Both checks must pass.
    */
   public static final void requireTemplatePermissions(@NotNull AbstractTask task, @NotNull Punishment template, @NotNull PlayerInfo requirement) {
      String templatePermission = template.getType().getPermission();
      String requiredPermission = requirement.getPermission();
      if (templatePermission != null && !task.getSender().hasPermission(templatePermission)) {
         AbstractTask.output.send(Message.NO_PERMISSION);
         throw new BansRuntimeException();
      }

      if (requiredPermission != null && !task.getSender().hasPermission(requiredPermission)) {
         AbstractTask.output.send(Message.NO_PERMISSION);
         throw new BansRuntimeException();
      }
   }

   /**
    * A missing entry becomes a thrown HelpCommand. Database failures are rethrown unchanged
    * without being declared.
    */
   private static final Query findEntryOrThrow(AbstractTask task, String idOrUuid) {
      try {
         Query entry = task.getPlugin().getDatabase().findQuery(idOrUuid);
         if (entry != null) {
            return entry;
         }
         throw (Throwable) new HelpCommand();
      } catch (Throwable thrown) {
         throw throwUnchecked(thrown);
      }
   }

   /**
    * Resolves idOrUuid to a query entry, throwing when none exists.
    */
   public static final Query findEntry(@NotNull AbstractTask task, @NotNull String idOrUuid, boolean requireVersion) {
      Query entry = findEntryOrThrow(task, idOrUuid);
      if (requireVersion) {
         String entryUuid = entry.getUuid();
         Character version;
         // Version 4 UUIDs carry a '4' at index 14
         boolean isVersion4 = entryUuid != null && (version = StringsKt.getOrNull(entryUuid, 14)) != null && version.charValue() == '4';
         // An entry found by something other than a UUID is resolved a second time by its own
         // UUID, so both kinds of lookup end on the same UUID-keyed entry.
         if (isVersion4 && !NameClassifier.isUuid(idOrUuid)) {
            String lookup = entry.getUuid();
            Intrinsics.checkNotNull(lookup);
            return findEntryOrThrow(task, lookup);
         }
      }

      return entry;
   }

   /**
    * Default-argument bridge: bit 2 of mask forces requireVersion to true.
    */
   public static Query findEntry(AbstractTask task, String idOrUuid, boolean requireVersion, int mask, Object marker) {
      if ((mask & 2) != 0) {
         requireVersion = true;
      }

      return findEntry(task, idOrUuid, requireVersion);
   }

   /**
    * Builds the token array for a typed label: the previous tokens plus one final slot chosen from
    * the label. Two optional prefixes are stripped first, and the remainder is matched against the
    * known labels. An unmatched label gets the general slot value, unless the second prefix was
    * present, in which case the original array is returned unchanged.
    */
   public static final String[] mapLegacyCommand(@NotNull BanTabCompleter completer, @NotNull String typedLabel, @NotNull String[] previousTokens) {
      String op = typedLabel;
      int legacyArgCount = previousTokens.length;
      // The result is one element longer than the input, and the new last slot is written below.
      // For example, two previous tokens give an array of three.
      String[] filtered = new String[legacyArgCount + 1];
      ArraysKt.copyInto(previousTokens, filtered, 0, 0, previousTokens.length);
      boolean silent = StringsKt.startsWith(op, strings[14], false);
      if (silent) {
         // The first prefix is removed as exactly four characters, so it must stay four characters
         // long.
         op = op.substring(4);
      }

      boolean isExpired = StringsKt.startsWith(op, strings[16], false);
      if (isExpired) {
         // The second prefix is removed by the length of entry 17, which is a separate entry from
         // the one tested in the startsWith check above.
         op = op.substring(strings[17].length());
      }

      mapped: {
         // Each hash case is confirmed with equals, so a hash collision cannot map a wrong label.
         // Several labels share the same slot value.
         switch (op.hashCode()) {
            case -1396405339:
               if (op.equals(strings[19])) {
                  filtered[legacyArgCount] = strings[30];
                  break mapped;
               }
               break;
            case -1182108736:
               if (op.equals(strings[26])) {
                  filtered[legacyArgCount] = strings[31];
                  break mapped;
               }
               break;
            case -1062781696:
               if (op.equals(strings[25])) {
                  filtered[legacyArgCount] = strings[31];
                  break mapped;
               }
               break;
            case -840405966:
               if (op.equals(strings[28])) {
                  filtered[legacyArgCount] = strings[33];
                  break mapped;
               }
               break;
            case -840127329:
               if (op.equals(strings[22])) {
                  filtered[legacyArgCount] = strings[35];
                  break mapped;
               }
               break;
            case 3363353:
               if (op.equals(strings[27])) {
                  filtered[legacyArgCount] = strings[32];
                  break mapped;
               }
               break;
            case 3641990:
               if (op.equals(strings[20])) {
                  filtered[legacyArgCount] = strings[34];
                  break mapped;
               }
               break;
            case 93503862:
               if (op.equals(strings[24])) {
                  filtered[legacyArgCount] = strings[30];
                  break mapped;
               }
               break;
            case 100403592:
               if (op.equals(strings[23])) {
                  filtered[legacyArgCount] = strings[30];
                  break mapped;
               }
               break;
            case 111426262:
               if (op.equals(strings[21])) {
                  filtered[legacyArgCount] = strings[29];
                  break mapped;
               }
               break;
            default:
               break;
         }

         // Only labels that match no case reach this point. The early return skips the silent
         // suffix below.
         if (isExpired) {
            return previousTokens;
         }
         filtered[legacyArgCount] = strings[36];
      }

      if (silent) {
         // The suffix is appended to whatever slot value was chosen, including a value matched
         // after the second prefix was stripped.
         filtered[legacyArgCount] = Intrinsics.stringPlus(filtered[legacyArgCount], strings[37]);
      }

      return filtered;
   }

   /**
    * Runs once from the static initializer, before any method reads the table.
    */
   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -2069220284), StringDecoder.decode("", -1972572662),
            StringDecoder.decode("", 392897816),
            StringDecoder.decode("", -855750269),
            StringDecoder.decode("", -1944946084),
            StringDecoder.decode("", -468342707), StringDecoder.decode("", 1386377334),
            StringDecoder.decode("", 2056527765), StringDecoder.decode("", 459916098),
            StringDecoder.decode("", 374942398), StringDecoder.decode("", 829387704), StringDecoder.decode("", 1725380773), StringDecoder.decode("", 76552945),
            StringDecoder.decode("", 1172479108), StringDecoder.decode("", -193924480), StringDecoder.decode("", 1075139617),
            StringDecoder.decode("", 1850193928),
            StringDecoder.decode("", 1023902158), StringDecoder.decode("", -470582277),
            StringDecoder.decode("", 559459577), StringDecoder.decode("", -1281164562),
            StringDecoder.decode("", 928306641),
            StringDecoder.decode("", 1473114968),
            StringDecoder.decode("", 1586106552), StringDecoder.decode("", 1020547506),
            StringDecoder.decode("", -2110392835),
            StringDecoder.decode("", 1210536928), StringDecoder.decode("", 1349857873),
            StringDecoder.decode("", -687272970), StringDecoder.decode("", -734059087),
            StringDecoder.decode("", 1265380314), StringDecoder.decode("", -797709135),
            StringDecoder.decode("", 68390460), StringDecoder.decode("", -511330780), StringDecoder.decode("", 595804943),
            StringDecoder.decode("", 649603505), StringDecoder.decode("", -941687462), StringDecoder.decode("", -2144555906)};
   }

   private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
