package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class SessionCountReplacer extends Lambda implements Function0 {
   protected final Database database;
   protected final String uuid;
   protected final Ref.ObjectRef server;

   @Override
   public final Object invoke() {
      return this.database.lookup(this.uuid, Mode.WARN, (String)this.server.element, false);
   }

   SessionCountReplacer(Database database, String uuid, Ref.ObjectRef server) {
      super(0);
      this.database = database;
      this.uuid = uuid;
      this.server = server;
   }
}
