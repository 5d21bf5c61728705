/*
 * Predicate over map entries whose values are PlayerData; it matches a player by UUID first and by
 * IP second.
 */
package welsara;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EntryFilter extends Lambda implements Function1 {
   protected final String key;
   protected final String value;

   @Override
   public Object invoke(Object entry) {
      return this.invoke((Map.Entry)entry);
   }

   public final boolean invoke(@NotNull Map.Entry entry) {
      // A non-null key equal to the entry's UUID matches at once. Otherwise the IP is tried: with
      // a null key, an entry matches only when its IP equals the value.
      if(this.key == null || !Intrinsics.areEqual(this.key, ((PlayerData)entry.getValue()).getUuid())) {
         if(this.value != null) {
            CharSequence value = (CharSequence)this.value;
            int ignored = 0;
            // An empty value never matches, so a blank filter does not catch entries whose IP is
            // also blank.
            if(value.length() > 0 && Intrinsics.areEqual(this.value, ((PlayerData)entry.getValue()).getIp())) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   public EntryFilter(String key, String value) {
      super(1);
      this.key = key;
      this.value = value;
   }
}
