/*
 * Deferred lookup of a BAN entry for one player name that returns whatever
 * Database.findPunishment$default yields. The key is read from the shared reference only when
 * invoked, so a value set after construction is the one used.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class ActiveEntryQuery extends Lambda implements Function0 {
   protected final Database database;
   protected final String playerName;
   protected final Ref.ObjectRef lookupKey;

   @Override
   public final Object invoke() {
      return Database.findPunishment$default(this.database, this.playerName, null, Mode.BAN, (String)this.lookupKey.element, false, false, 34, null);
   }

   ActiveEntryQuery(Database database, String playerName, Ref.ObjectRef lookupKey) {
      super(0);
      this.database = database;
      this.playerName = playerName;
      this.lookupKey = lookupKey;
   }
}
