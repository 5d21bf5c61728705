/*
 * run reads the sender on the calling thread, then submits a job to the connector. That job hands
 * the sender, the mute entry and the job's database to the mute manager's sendPunishmentMessage.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;

/**
 * Tells a muted player who chats of the mute.
 */
final class MessageSender extends AbstractTask {
   private final PlayerData muteEntry;
   private final CharSequence message;

   @Override
   public void run() {
      PlatformSender sender = this.getSender();
      this.getConnector().submit(database -> {
         MuteManager.sendPunishmentMessage$default(this.getMuteManager(), sender, this.muteEntry, (Database) database, 0, 8, null);
         return Unit.INSTANCE;
      });
   }

   MessageSender(@NotNull PluginHost plugin, @NotNull PlayerData muteEntry, @NotNull CharSequence message) {
      super(plugin);
      this.muteEntry = muteEntry;
      this.message = message;
   }
}
