/*
 * Ties each punishment kind to its SqlDialect entry; getName lowercases with Locale.ENGLISH, so
 * KICK gives kick under any default locale.
 */
package welsara;

import java.util.Locale;

public enum Mode {
   BAN(SqlDialect.BANS),
   MUTE(SqlDialect.MUTES),
   WARN(SqlDialect.WARNINGS),
   KICK(SqlDialect.KICKS);

   private final SqlDialect type;

   Mode(SqlDialect type) {
      this.type = type;
   }

   public final SqlDialect getType() {
      return this.type;
   }

   public final String getName() {
      return this.name().toLowerCase(Locale.ENGLISH);
   }

   public static Mode[] all() {
      return values();
   }
}
