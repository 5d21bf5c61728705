/*
 * Deferred lookup that calls Database.findPunishment$default with the captured key, Mode.WARN and
 * whatever the shared holder contains. The holder is read when the query is invoked, so a value
 * set after construction is used.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class KeyedQuery extends Lambda implements Function0 {
   protected final Database database;
   protected final String key;
   protected final Ref.ObjectRef holder;

   @Override
   public final Object invoke() {
      return Database.findPunishment$default(this.database, this.key, null, Mode.WARN, (String)this.holder.element, false, false, 34, null);
   }

   KeyedQuery(Database database, String key, Ref.ObjectRef holder) {
      super(0);
      this.database = database;
      this.key = key;
      this.holder = holder;
   }
}
