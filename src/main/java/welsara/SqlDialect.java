/*
 * Names the plug-in's tables: the configured table prefix plus the constant's lower-case name,
 * with a flag for main tables.
 */
package welsara;

import java.util.Locale;

public enum SqlDialect {
   BANS(true),
   MUTES(true),
   WARNINGS(true),
   KICKS(true),
   HISTORY(false);

   private final boolean main;

   SqlDialect(boolean main) {
      this.main = main;
   }

   public final boolean isMain() {
      return this.main;
   }

   @Override
   public String toString() {
      // The prefix is read on every call, so a changed setting applies at once. Locale.ENGLISH
      // keeps the lower-casing the same under any default locale.
      return ((DebugLogger)Services.getHost().getService(DebugLogger.class)).getSettings().getTablePrefix() + this.name().toLowerCase(Locale.ENGLISH);
   }

   public static SqlDialect[] all() {
      return values();
   }
}
