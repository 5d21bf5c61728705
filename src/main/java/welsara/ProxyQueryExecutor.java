/*
 * Callback that, given a Database, inserts a record for the captured sender using its name, its
 * UUID as text and its IP. Both flags are false and the int argument is 16; it returns Unit, so
 * callers get no result.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProxyQueryExecutor extends Lambda implements Function1 {
   protected final PlatformSender source;

   @Override
   public Object invoke(Object value) {
      this.invokeQuery((Database)value);
      return Unit.INSTANCE;
   }

   public final void invokeQuery(@NotNull Database database) {
      Database.insert(database, this.source.getName(), this.source.getUuid().toString(), this.source.getIp(), false, false, 16, null);
   }

   ProxyQueryExecutor(PlatformSender source) {
      super(1);
      this.source = source;
   }
}
