package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Hands a staff alert to the database for the other servers; the storage keeps no shared alerts,
 * so there is nothing to write and each server alerts its own staff.
 */
final class DelayedMessageCallback extends Lambda implements Function1 {
   protected final StaffAlertTask task;

   @Override
   public Object invoke(Object database) {
      return Unit.INSTANCE;
   }

   DelayedMessageCallback(@NotNull StaffAlertTask task) {
      super(1);
      this.task = task;
   }
}
