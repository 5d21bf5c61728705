/*
 * Decides whether a punishment should be announced and sends the announcement. The stored reason
 * string is parsed against the registered punish command, and a parse that is not silent is
 * broadcast when it targets an IP with IP broadcasts enabled, is global with global broadcasts
 * enabled, or meets the configured minimum weight. The message is assembled from the broadcast
 * template, a count part or the fallback text, the parsed note and a configured suffix, then sent
 * locally and, when enabled and the connector is ready, submitted for other servers. Like the
 * other tasks, it keeps its database session in the connector's current() holder until the outer
 * finally removes it.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.io.CloseableKt;

public final class PunishmentBroadcastTask extends AbstractTask {
   @Override
   public void run() {
      try {
         DatabaseConnector connector = this.getConnector();

         try {
            if (false) {
               throw (SQLException) null;
            }
            Database db = connector.openSession(false);
            connector.current().set(db);
            Closeable closeable = (Closeable)db;
            Throwable error = null;

            try {
               SubCommand command = this.getPlugin().getRegistry().getCommand(strings[0]);
               // A missing registered command raises NullPointerException, which is rethrown to
               // the caller rather than handled as an SQL error.
               if (command == null) {
                  throw new NullPointerException(strings[1]);
               }

               // The cast fails with ClassCastException if the registered command is not a
               // PunishCommand.
               PunishCommand parsedCommand = (PunishCommand)command;
               ParsedArgs broadcastProbe = (new ParsedArgs(parsedCommand, this.reason, null, false, 0, 14, null)).parse();
               if (!broadcastProbe.isSilent()) {
                  // The three conditions are alternatives: for example, a weight of 5 with a
                  // minimum of 3 is broadcast even when the target is neither an IP nor global.
                  if (broadcastProbe.isIpTarget() && this.getCore().getConfig().broadcastIpTargets()
                        || broadcastProbe.isGlobal() && this.getCore().getConfig().broadcastGlobal()
                        || broadcastProbe.getWeight() >= this.getCore().getConfig().getBroadcastMinWeight()) {
                     Query nameQuery = broadcastProbe.getTarget();
                     if (nameQuery == null) {
                        ThrowHelper.fail();
                        throw null;
                     }

                     // With a count, COUNT_FORMAT gets the count substituted, so a count of 3 puts
                     // 3 in place of strings[2]; without one, the constructor's fallback text is
                     // used instead.
                     CharSequence durationPart = broadcastProbe.hasCount() ? (CharSequence)Message.COUNT_FORMAT.replace(strings[2], Integer.valueOf(broadcastProbe.getCount())) : (CharSequence)fallback;
                     CharSequence message = PlaceholderFormatter.apply((CharSequence)Message.BROADCAST_FORMAT.replace(strings[3], durationPart), nameQuery);
                     CharSequence notes = (CharSequence)broadcastProbe.getNote();
                     CharSequence withNotes;
                     // The note is appended after a strings[4] separator only when it is
                     // non-empty, so a blank note adds no dangling separator.
                     if (notes != null && notes.length() > 0) {
                        withNotes = (CharSequence)(message.toString() + String.valueOf((CharSequence)strings[4]) + String.valueOf(notes));
                     } else {
                        withNotes = message;
                     }

                     CharSequence suffix = (CharSequence)Message.BROADCAST_SUFFIX;
                     CharSequence finalMessage;
                     // The suffix follows the same rule as the note, joined with strings[5].
                     if (suffix != null && suffix.length() > 0) {
                        finalMessage = (CharSequence)(withNotes.toString() + String.valueOf((CharSequence)strings[5]) + String.valueOf(suffix));
                     } else {
                        finalMessage = withNotes;
                     }

                     // Local delivery happens first and does not depend on the cross-server
                     // settings.
                     this.getLoginHandler().sendTemplate(finalMessage, MessageTarget.PUNISHMENT);
                     // Both the config flag and connector readiness are required; if either is
                     // false, only the local send happens.
                     if (this.getCore().getConfig().isCrossServerBroadcast() && this.getConnector().isReady()) {
                        this.getConnector().submit(new BroadcastAction(finalMessage, this));
                     }
                  }
               }

            } catch (Throwable e) {
               error = e;
               throw e;
            } finally {
               CloseableKt.closeFinally(closeable, error);
            }
         } catch (SQLException e) {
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

   public PunishmentBroadcastTask(@NotNull PluginHost plugin, @NotNull String playerName, @NotNull String reason, @Nullable String fallback) {
      super(plugin);
      this.playerName = playerName;
      this.reason = reason;
      this.fallback = fallback;
   }

   private final String playerName;
   private final String reason;
   /**
    * Nullable; it is read only when the parsed reason carries no count.
    */
   private final String fallback;
   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 4325744), StringDecoder.decode("", 1062435909), StringDecoder.decode("", 554347600), StringDecoder.decode("", -114041100), StringDecoder.decode("", -1822321953), StringDecoder.decode("", -1842768254)};
   }

   static {
      initStrings();
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
