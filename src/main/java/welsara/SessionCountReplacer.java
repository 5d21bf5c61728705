/*
 * Supplies, when invoked, the warning punishment that the database finds for one UUID on the
 * server held in a shared reference.
 */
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
      // The reference's element is read at call time, so a server stored after construction is the
      // one searched.
      return Database.findPunishment$default(this.database, this.uuid, null, Mode.WARN, (String)this.server.element, false, false, 34, null);
   }

   SessionCountReplacer(Database database, String uuid, Ref.ObjectRef server) {
      super(0);
      this.database = database;
      this.uuid = uuid;
      this.server = server;
   }
}
