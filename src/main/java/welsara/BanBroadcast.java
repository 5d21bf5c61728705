/*
 * Builds the announcement for a ban and sends it as a broadcast through the database's messenger.
 * It runs as a one-argument Kotlin function: invoke casts its argument to Database and passes it
 * to broadcast. broadcast fills the ban template from the captured record and strings, then
 * dispatches the text under the sender's name.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BanBroadcast extends Lambda implements Function1 {

   protected final PlayerData record;

   protected final String player;

   protected final String sender;

   protected final String reason;
   protected final String duration;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public Object invoke(Object o) {
      this.broadcast((Database) o);
      return Unit.INSTANCE;
  }

   /**
    * Placeholders are filled in three passes: first the record's fields, then the template slots
    * with the player (passed twice), sender, reason and duration, then a last replacement pair
    * built from strings[0] and the player name.
    */
   public final void broadcast(@NotNull Database database) {
      String msg = CharUtil.replacePlaceholders(PlaceholderFormatter.applyTemplate(PlaceholderFormatter.apply(Message.BAN_BROADCAST, this.record), this.player, this.player, this.sender, this.reason, this.duration), new CharSequence[]{strings[0], this.player});
      database.messenger().dispatchBroadcast(this.sender, msg, true);
   }

   BanBroadcast(PlayerData record, String player, String sender, String reason, String duration) {
      super(1);
      this.record = record;
      this.player = player;
      this.sender = sender;
      this.reason = reason;
      this.duration = duration;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1102450652)};
   }
}
