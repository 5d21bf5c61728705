/*
 * Supplier that formats the Vault permission suffix of the wrapped player's handle through
 * Message.format, computed anew each time it is invoked.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PlayerNameSupplier extends Lambda implements Function0 {
   protected final PlatformSender player;

   @Override
   public final Object invoke() {
      return Message.format(VaultPermissionHook.INSTANCE.getSuffix(this.player.getHandle()));
   }

   PlayerNameSupplier(PlatformSender player) {
      super(0);
      this.player = player;
   }
}
