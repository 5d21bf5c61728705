package welsara;

import java.util.Date;

final class DateFormatter extends SuspendLambdaBase implements ChatFilter {
   protected final Date date;

   @Override
   public final Object getServiceValue() {
      LoginHandler handler = (LoginHandler)Services.locator.getInstance().get(LoginHandler.class);
      Date date = this.date;
      long time;
      if(date != null) {
         time = date.getTime();
      } else {
         time = 0L;
      }

      return handler.format(time, true);
   }

   DateFormatter(Date date) {
      super(0);
      this.date = date;
   }
}
