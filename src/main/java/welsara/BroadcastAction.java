/*
 * Wraps a broadcast message as a one-argument function that, given a database session, posts the
 * message as a punishment notice to staff and then returns Unit, so it can be passed wherever a
 * session callback is expected.
 */
package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Passes a punishment's broadcast on to the other servers through the storage.
 */
final class BroadcastAction extends Lambda implements Function1 {
   protected final CharSequence message;
   protected final PunishmentBroadcastTask task;

   @Override
   public Object invoke(Object session) {
      Database.notifyStaff$default((Database) session, MessageTarget.PUNISHMENT, this.message, 0L, 4, null);
      return Unit.INSTANCE;
   }

   BroadcastAction(CharSequence message, PunishmentBroadcastTask task) {
      super(1);
      this.message = message;
      this.task = task;
   }
}
