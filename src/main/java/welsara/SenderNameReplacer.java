/*
 * Supplies, when invoked, the formatted permission prefix of one sender's underlying handle,
 * looked up again through the Vault hook on each call.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SenderNameReplacer extends Lambda implements Function0 {
   protected final PlatformSender player;

   @Override
   public final Object invoke() {
      return Message.format(VaultPermissionHook.INSTANCE.getPrefix(this.player.getHandle()));
   }

   SenderNameReplacer(PlatformSender player) {
      super(0);
      this.player = player;
   }
}
