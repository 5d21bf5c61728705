/*
 * Sends a message to a target object, using the sending helper chosen by the platform code of the
 * plugin behind the Database. Code 1 goes through LegacyServerCheck, 2 through VelocityHelper, and
 * any other code ends in ThrowHelper.fail.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MessageDispatcher extends Lambda implements Function1 {
   protected final Object target;

   protected final CharSequence message;

   @Override
   public Object invoke(Object o) {
      this.dispatch((Database) o);
      return Unit.INSTANCE;
  }

   public final void dispatch(@NotNull Database database) {
      switch (database.plugin.getPlatform()) {
         case 1:
            LegacyServerCheck.INSTANCE.sendMessage(target, this.message);
            break;
         case 2:
            VelocityHelper.INSTANCE.sendMessage(target, this.message);
            break;
         default:
            ThrowHelper.fail();
            // If fail() returned, throw null would raise a NullPointerException, so an unknown
            // platform never passes silently.
            throw null;
      }
   }


   MessageDispatcher(Object target, CharSequence message) {
      super(1);
      this.target = target;

      this.message = message;
   }
}
