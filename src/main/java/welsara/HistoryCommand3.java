/*
 * Looks up a player's ban record and sends it to the command sender, filled into the lookup
 * template. A numeric first argument is first tried as a record key; otherwise, or when no record
 * has that key, the argument is resolved as a name and searched by uuid and ip, optionally limited
 * to a server scope. A database session is opened, published in the connector's current() holder
 * for the whole lookup, closed by closeFinally and then removed from the holder. A missing record
 * sends PLAYER_NOT_FOUND and throws BansRuntimeException, and SQL errors go to
 * connector.handleError.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

public final class HistoryCommand3 extends BaseCommand {
   @Override
   public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
      try {
         // ArraysKt.first throws NoSuchElementException on an empty args array, which reaches the
         // outer catch and is rethrown unchanged.
         String playerName = PlayerCommands.resolvePlayerName(this, ArraysKt.first(args));
         String serverScope = PlayerCommands.resolveArgument(this, sender, args, null, 4, null);
         DatabaseConnector connector = this.getConnector();
         boolean flag = false;

         try {
            Database db = connector.openSession(flag);
            connector.current().set(db);
            Closeable closeable = (Closeable)db;
            Throwable error = null;

            try {
               Database database = (Database)closeable;
               // A numeric input with no record under that key does not stop here; it falls
               // through and is looked up as a name below.
               if (NameClassifier.INSTANCE.isNumeric(playerName)) {
                  PlayerData history = Database.findByKey$default(database, PlayerCommands.lookupPlayerId(this, playerName), Mode.BAN, null, 4, null);
                  if (history != null) {
                     // The record's uuid is preferred and its ip is the fallback; with neither,
                     // the player counts as not found.
                     String identifier = history.getUuid();
                     if (identifier == null) {
                        identifier = history.getIp();
                     }

                     if (identifier != null) {
                        Query target = PlayerCommands.findEntry(this, identifier, false, 2, null);
                        CharSequence template = (CharSequence)Message.LOOKUP_RESULT;
                        // Placeholders are filled twice, first from the stored record and then
                        // from the resolved query, so a placeholder both can fill takes the
                        // record's value.
                        PlayerCommands.sendMessage(this, PlaceholderFormatter.apply(PlaceholderFormatter.apply(template, history), target));
                        return;
                     }

                     AbstractTask.output.send(Message.PLAYER_NOT_FOUND);
                     // The exception still passes through closeFinally, so the session is closed
                     // before it reaches the caller.
                     throw new BansRuntimeException();
                  }
               }

               Query nameQuery = PlayerCommands.findEntry(this, playerName, false, 2, null);
               PlayerData playerHistory = Database.findPunishment$default(database, nameQuery.getUuid(), nameQuery.getIp(), Mode.BAN, serverScope, false, false, 48, null);
               if (playerHistory == null) {
                  AbstractTask.output.send(PlaceholderFormatter.apply(Message.PLAYER_NOT_FOUND, nameQuery));
                  throw new BansRuntimeException();
               }

               CharSequence template = (CharSequence)Message.LOOKUP_RESULT;
               PlayerCommands.sendMessage(this, PlaceholderFormatter.apply(PlaceholderFormatter.apply(template, playerHistory), nameQuery));
            } catch (Throwable e) {
               error = e;
               throw e;
            } finally {
               // Closes the session; if the body failed, a failure while closing is added to that
               // error as suppressed instead of replacing it.
               CloseableKt.closeFinally(closeable, error);
            }

            return;
         } catch (SQLException e) {
            // If handleError returns true the SQL error is considered handled and the command
            // simply ends; otherwise it is rethrown.
            if (!connector.handleError((Throwable)e)) {
               throw (Throwable)e;
            }
            return;
         } finally {
            connector.current().remove();
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public HistoryCommand3(@NotNull PluginHost plugin) {
      super(HistoryCommand3.strings[0], plugin);
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1447489969)};
   }

   static {
      initStrings();
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
