/*
 * Runs with a database argument it ignores, and sends the stored notice to the player of the
 * stored proxy event. The host's platform code picks which proxy's helper does the sending.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Tells a player who was refused a server of a proxy why.
 */
final class DisconnectAction extends Lambda implements Function1 {
   protected final Object event;
   protected final CharSequence notice;

   @Override
   public Object invoke(Object database) {
      // Platform code 1 goes to the BungeeCord helper, and every other value goes to the Velocity
      // one.
      if (Services.holder.get().getPlatform() == 1) {
         LegacyServerCheck.INSTANCE.sendMessage(this.event, this.notice);
      } else {
         VelocityHelper.INSTANCE.sendMessage(this.event, this.notice);
      }
      return Unit.INSTANCE;
   }

   DisconnectAction(@NotNull Object event, @NotNull CharSequence notice) {
      super(1);
      this.event = event;
      this.notice = notice;
   }
}
