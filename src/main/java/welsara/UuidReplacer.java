/*
 * Supplies, when invoked, the formatted permission prefix of one player UUID, looked up again
 * through the Vault hook on each call.
 */
package welsara;

import java.util.UUID;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UuidReplacer extends Lambda implements Function0 {
   protected final UUID uuid;

   @Override
   public final Object invoke() {
      return Message.format(VaultPermissionHook.INSTANCE.getPrefix(this.uuid));
   }

   UuidReplacer(UUID uuid) {
      super(0);
      this.uuid = uuid;
   }
}
