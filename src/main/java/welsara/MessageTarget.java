package welsara;

import java.util.Locale;

/**
 * Who is told of a notice: the holders of the permission that its key names.
 */
enum MessageTarget {
   PUNISHMENT;

   public final String getPermissionKey() {
      return this.name().toLowerCase(Locale.ENGLISH);
   }
}
