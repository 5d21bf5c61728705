/*
 * Single shared callback that closes the Database it is given and returns Unit;
 * MuteManager.onEnable hands it to DatabaseConnector.submit.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CloseConnectionAction extends Lambda implements Function1 {
   protected static final CloseConnectionAction instance = new CloseConnectionAction();

   @Override
   public Object invoke(Object value) {
      // The argument must be a Database, otherwise the cast throws ClassCastException.
      this.close((Database)value);
      return Unit.INSTANCE;
   }

   public final void close(@NotNull Database connection) {
      connection.close();
   }

   CloseConnectionAction() {
      super(1);
   }
}
