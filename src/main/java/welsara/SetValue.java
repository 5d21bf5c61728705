package welsara;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The blocked address patterns of the settings.
 */
final class SetValue {
   private final Collection patterns;

   SetValue(@NotNull Collection patterns) {
      this.patterns = patterns;
   }

   /**
    * The first pattern that the address starts with, or none.
    */
   public final @Nullable String match(@Nullable String address) {
      // A null address never matches.
      if (address == null) return null;
      for (Object pattern : this.patterns) {
         if (!pattern.toString().isEmpty() && address.startsWith(pattern.toString())) return pattern.toString();
      }
      return null;
   }
}
