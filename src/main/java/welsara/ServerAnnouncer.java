/*
 * Broadcasts a multi-line announcement to a server selection and may echo it to the task. Each
 * line first goes to LineTransformer with a token and a shared servers reference, which starts as
 * strings[0] and may be replaced while lines are read. The lines are then joined, formatted,
 * stripped of a leading prefix and filled with placeholders. The result is dispatched to whatever
 * servers holds at that point.
 */
package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class ServerAnnouncer extends Lambda implements Function1 {

   protected final BulkPunishTask target;

   protected final List lines;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public Object invoke(Object o) {
      // Checked IO and SQL failures are wrapped in IllegalStateException because Function1 cannot
      // declare them.
      try {
      this.execute((Database) o);
      } catch (IOException | SQLException e) {
         throw new IllegalStateException(e);
      }
      return Unit.INSTANCE;
  }

   public final void execute(@NotNull Database database) throws IOException, SQLException {
      // servers is a Ref so LineTransformer can change it inside the forEach, and its final value
      // is the broadcast target.
      Ref.ObjectRef servers = new Ref.ObjectRef();
      servers.element = strings[0];
      String token = strings[1];

      // Transform each line
      CollectionsKt.forEach(this.lines, new LineTransformer(token, servers));

      // Join lines as the message
      String message = Message.format(CollectionsKt.joinToString(lines, strings[2], "", "", -1, "...", null));
      // The first strings[3].length() characters of the formatted message are cut off; with a
      // length of 2, "xxHello" becomes "Hello". A shorter message makes substring throw.
      int length = strings[3].length();
      // A null format result raises NullPointerException with strings[4] before substring is
      // reached.
      if (message == null) {
         throw new NullPointerException(strings[4]);
      }

      // Apply placeholders
      String result = PlaceholderFormatter.applyLegacyPlaceholders((CharSequence) message.substring(length), database);

      database.messenger().dispatchBroadcast((String) servers.element, result, true);

      AbstractTask sender = this.target;
      // The echo goes out only when the logger settings enable broadcasts. It joins the target
      // servers and the message with strings[5].
      if (sender.getDebugLogger().getSettings().isBroadcastEnabled()) {
         SyncOptions options = PeriodicSyncTask.defaultOptions;
         CharSequence[] elements = new CharSequence[]{(String) servers.element, result};

         PlayerCommands.broadcast(sender, MessageTarget.PUNISHMENT, ArraysKt.joinToString(elements, strings[5], "", "", -1, "...", null));
      }
   }

   ServerAnnouncer(BulkPunishTask target, List lines) {
      super(1);
      this.target = target;
      this.lines = lines;
   }

   private static final void initStrings() {
      strings = new String[]{
              StringDecoder.decode("", -1323196227), StringDecoder.decode("", -849844120), StringDecoder.decode("", 1217061265), StringDecoder.decode("", -1120963940), StringDecoder.decode("", -1068713555), StringDecoder.decode("", -233245174)
      };
   }
}
