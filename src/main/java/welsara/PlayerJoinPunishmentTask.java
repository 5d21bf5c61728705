/*
 * Callback run with a Database when a player joins; it applies a ban if one is found. It first
 * looks up a BAN by the player's UUID and IP and applies it through PunishmentApplier. If nothing
 * has been applied, it tries LoginHandler.lookupPunishment by name, UUID and this server's name.
 * The completion flag is shared with whoever created the task; once it is true, the fallback
 * lookup is skipped.
 */
package welsara;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class PlayerJoinPunishmentTask extends Lambda implements Function1 {
   protected final PunishmentApplier punisher;
   protected final Player player;
   protected final String uuidString;
   protected final String ipAddress;
   protected final DebugLogger config;
   protected final LoginHandler evaluator;
   protected final String playerName;
   protected final Ref.BooleanRef completion;
   protected final DatabaseConnector settings;
   private static String[] lookupStrings;

   static {
      initStrings();
   }

   @Override
   public Object invoke(Object value) {
      this.applyUnchecked((Database)value);
      return Unit.INSTANCE;
   }

   // The database error goes on unchanged, undeclared.
   private final void applyUnchecked(Database database) {
      try {
         this.applyPunishment(database);
      } catch (SQLException e) {
         throw PlayerJoinPunishmentTask.<RuntimeException>sneakyThrow(e);
      }
   }

   /**
    * The cast to T is erased and never checked, so the same exception object is rethrown; the
    * RuntimeException return type only lets the caller write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public final void applyPunishment(@NotNull Database database) throws SQLException {
      PlatformSender sender = this.punisher.plugin.wrap(this.player);
      PlayerData punishment = Database.findPunishment$default(database, this.uuidString, this.ipAddress, Mode.BAN, (String)null, false, false, 56, (Object)null);
      // Debug output under flag 4 shows the entry found and whether it was non-null.
      if (this.config.isDebugEnabled((byte)4)) {
         this.config.debug((Object)(lookupStrings[0] + punishment + lookupStrings[1] + (punishment != null) + ')'));
      }

      if (punishment != null) {
         // When LoginHandler handles the entry as a pending name, the method returns at once: no
         // ban is applied, the flag stays unchanged and the fallback lookup is skipped.
         if (this.evaluator.handlePendingName(database, punishment, this.playerName)) {
            return;
         }

         PunishmentApplier.apply(this.punisher, sender, this.uuidString, this.playerName, this.ipAddress, punishment, this.evaluator, this.config, database);
         // Set only after applying, so a failing apply leaves the flag false.
         this.completion.element = true;
      }

      // Falls back to a second lookup when nothing was applied yet.
      if (!this.completion.element) {
         PlayerData fallback = this.evaluator.lookupPunishment(database, this.playerName, this.uuidString, this.settings.getOwnServerName(), Mode.BAN);
         if (fallback != null) {
            PunishmentApplier.apply(this.punisher, sender, this.uuidString, this.playerName, this.ipAddress, fallback, this.evaluator, this.config, database);
            this.completion.element = true;
         }
      }

   }

   PlayerJoinPunishmentTask(PunishmentApplier punisher, Player player, String uuidString, String ipAddress, DebugLogger config, LoginHandler evaluator, String playerName, Ref.BooleanRef completion, DatabaseConnector settings) {
      super(1);
      this.punisher = punisher;
      this.player = player;
      this.uuidString = uuidString;
      this.ipAddress = ipAddress;
      this.config = config;
      this.evaluator = evaluator;
      this.playerName = playerName;
      this.completion = completion;
      this.settings = settings;
   }

   private static final void initStrings() {
      String[] strings = new String[]{StringDecoder.decode("", 1416400685), StringDecoder.decode("", -1907021628), StringDecoder.decode("", -1361020625), StringDecoder.decode("", -189264497)};
      lookupStrings = strings;
   }
}
