package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Whether an entry is about a player: by the player's id, or by the address for an address entry.
 */
final class SenderMatching {
   public static final boolean matches(@NotNull PlayerData entry, @NotNull PlatformSender sender) {
      // The id always counts; the address counts only for address entries, and only when the
      // sender's address is known.
      return sender.getUuid().toString().equals(entry.getUuid()) || entry.isIpBased() && sender.getIp() != null && sender.getIp().equals(entry.getIp());
   }

   private SenderMatching() {
   }
}
