package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class CloseConnectionAction extends LambdaBase implements ActionFunction {
   protected static final CloseConnectionAction instance = new CloseConnectionAction();

   @Override
   public Object apply(Object value) throws SQLException {
      this.close((Database)value);
      return VoidResult.INSTANCE;
   }

   public final void close(@NotNull Database connection) throws SQLException {
      connection.close();
   }

   CloseConnectionAction() {
      super(1);
   }
}
