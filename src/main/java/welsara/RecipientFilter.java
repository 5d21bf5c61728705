package welsara;

import java.util.Set;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Picks the chat recipients, other than the speaker, who chose not to see others' chat.
 */
final class RecipientFilter extends Lambda implements Function1 {
   protected final PlatformSender speaker;
   protected final Set hidden;

   @Override
   public Object invoke(Object recipient) {
      Player player = (Player) recipient;
      // True means hide: the speaker always sees their own message even if in the set, which holds
      // player UUIDs.
      return !player.getUniqueId().equals(this.speaker.getUuid()) && this.hidden.contains(player.getUniqueId());
   }

   RecipientFilter(@NotNull PlatformSender speaker, @NotNull Set hidden) {
      super(1);
      this.speaker = speaker;
      this.hidden = hidden;
   }
}
