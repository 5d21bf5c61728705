/*
 * Deferred formatter that, at call time, looks up the current LoginHandler through Services.holder
 * and formats the captured date with it.
 */
package welsara;

import java.util.Date;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DateFormatter extends Lambda implements Function0 {
   protected final Date date;

   @Override
   public final Object invoke() {
      LoginHandler handler = (LoginHandler)Services.holder.get().getService(LoginHandler.class);
      Date date = this.date;
      long time;
      // A null date is formatted as time zero, the epoch, instead of throwing.
      if(date != null) {
         time = date.getTime();
      } else {
         time = 0L;
      }

      return handler.formatDate(time, true);
   }

   DateFormatter(Date date) {
      super(0);
      this.date = date;
   }
}
