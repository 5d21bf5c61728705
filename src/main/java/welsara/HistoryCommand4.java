/*
 * Command that collects a player's history across every Mode and hands the combined list to the
 * shared query processing. execute opens a database session and publishes it through db.current()
 * while it runs. It resolves the player from the first argument and a server scope from the
 * arguments, then fetches history for each mode with a row count derived from the arguments. The
 * Permissioned methods forward to PermissionedDefaults, passing this command.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public final class HistoryCommand4 extends BaseCommand implements Permissioned {
   private static String[] strings;

   @NotNull
   @Override
   public CharSequence getDescription() {
      return (CharSequence)Message.HISTORY_DESCRIPTION;
   }

   @Override
   public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
      try {
         DatabaseConnector db = this.getDatabase();

         try {
            // The session is stored in db.current() so helpers called below can reach it; the
            // finally on the outer try removes it on every exit, including errors.
            Database c = db.openSession(false);
            db.current().set(c);
            Closeable closeable = (Closeable)c;
            Throwable error = null;

            try {
               String user = PlayerCommands.resolvePlayerName(this, ArraysKt.first(args));
               Query query = PlayerCommands.findEntry(this, user, false);
               String serverScope = PlayerCommands.resolveArgument(this, sender, args, null, 4, null);
               // No UUID means the player was not found: the sender is told, and
               // BansRuntimeException ends the command, still passing through the close and
               // removal steps.
               if (query.getUuid() == null) {
                  AbstractTask.output.send(user + strings[0]);
                  throw new BansRuntimeException();
               }

               int count = PermissionedDefaults.countRows$default(this, this.getPlugin(), args, CollectionsKt.emptyList(), 0, 8, null);
               Mode[] modes = Mode.all();
               Collection list = (Collection)(new ArrayList());

               // Each mode is queried separately with the same UUID, name, scope and count, and
               // results are appended in the order Mode.all() returns the modes.
               for (Mode type : modes) {
                  CollectionsKt.addAll(list, c.fetchHistory(query.getUuid(), query.getName(), type, serverScope, false, count));
               }

               PermissionedDefaults.processQuery$default(this, query, args, CollectionsKt.toList(list), null, 8, null);
            } catch (Throwable e) {
               error = e;
               throw e;
            } finally {
               CloseableKt.closeFinally(closeable, error);
            }
         } catch (SQLException e) {
            // When handleError accepts the SQLException the command ends quietly; otherwise the
            // exception is rethrown.
            if (!db.handleError(e)) {
               throw (Throwable)e;
            }
            return;
         } finally {
            db.current().remove();
         }
      } catch (Throwable undeclared) {
         // sneakyThrow always throws, so this throw never runs; it lets checked exceptions leave a
         // method that does not declare them.
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public int countRows(@NotNull PluginHost plugin, @NotNull String[] args, @NotNull Collection filter, int start) {
      return PermissionedDefaults.countRows(this, plugin, args, filter, start);
   }

   @Override
   public void processQuery(@NotNull Query query, @NotNull String[] args, @NotNull List textList, @NotNull BaseCommand command) throws SQLException {
      PermissionedDefaults.processQuery(this, query, args, textList, command);
   }

   public HistoryCommand4(@NotNull PluginHost plugin) {
      super(strings[1], plugin);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 2088573362), StringDecoder.decode("", 1204454556)};
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      initStrings();
   }
}
