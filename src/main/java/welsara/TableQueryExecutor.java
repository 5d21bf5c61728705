package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TableQueryExecutor extends Lambda implements Function1 {
   protected final CommandSender2 source;

   @Override
   public Object invoke(Object value) {
      this.invokeQuery((Database)value);
      return Unit.INSTANCE;
   }

   public final void invokeQuery(@NotNull Database database) {
      Database.query$default(database, this.source.getTable(), this.source.getWhere(), this.source.getArgs(), false, false, 16, null);
   }

   TableQueryExecutor(CommandSender2 source) {
      super(1);
      this.source = source;
   }
}
