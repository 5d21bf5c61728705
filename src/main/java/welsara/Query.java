/*
 * Immutable look-up result, as Database.findQuery returns it, that pairs a player's name, id and
 * address with a date. The first three may be null, but the date is required.
 */
package welsara;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Query {
   private final String name;
   private final String uuid;
   private final String ip;
   private final Date date;

   public Query(@Nullable String name, @Nullable String uuid, @Nullable String ip, @NotNull Date date) {
      this.name = name;
      this.uuid = uuid;
      this.ip = ip;
      this.date = date;
   }

   public final String getName() {
      return this.name;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final String getIp() {
      return this.ip;
   }

   public final Date getDate() {
      return this.date;
   }
}
