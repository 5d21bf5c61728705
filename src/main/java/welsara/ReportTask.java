/*
 * Logs each name at debug level only when debug is enabled, and returns the number of names either
 * way, which is zero for an empty array.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class ReportTask {
   private final DebugLogger logger;
   private final String[] names;

   public final Integer execute() {
      if (this.logger.isDebugEnabled()) {
         for (String name : this.names) {
            this.logger.debug(name);
         }
      }

      return this.names.length;
   }

   ReportTask(@NotNull DebugLogger logger, @NotNull String[] names) {
      this.logger = logger;
      this.names = names;
   }
}
