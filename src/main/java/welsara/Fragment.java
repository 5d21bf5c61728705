/*
 * Wraps one PreparedStatement. bind fills its parameters and returns the same object, so a call
 * chain can bind and then run executeQuery or executeUpdate; close releases the statement.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class Fragment {
   private final PreparedStatement sql;

   Fragment(@NotNull PreparedStatement sql) {
      this.sql = sql;
   }

   public final PreparedStatement getSql() {
      return this.sql;
   }

   public final Fragment bind(@NotNull Object... args) throws SQLException {
      for (int i = 0; i < args.length; ++i) {
         // JDBC parameters count from 1, so args[0] fills the first placeholder.
         this.sql.setObject(i + 1, args[i]);
      }
      return this;
   }

   public final ResultSet executeQuery() throws SQLException {
      return this.sql.executeQuery();
   }

   public final int executeUpdate() throws SQLException {
      return this.sql.executeUpdate();
   }

   public final void close() throws SQLException {
      this.sql.close();
   }
}
