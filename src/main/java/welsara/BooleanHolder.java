/*
 * Immutable wrapper for one boolean with value equality: two holders are equal when their flags
 * match. The hash is 1 for true and 0 for false, so equal holders always hash alike.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

final class BooleanHolder {
   private final boolean value;
   private static String[] strings;

   static {
      initStrings();
   }

   public final boolean getValue() {
      return this.value;
   }

   public BooleanHolder(boolean value) {
      this.value = value;
   }

   @Override
   public String toString() {
      // The flag's text sits between the two looked-up strings, e.g. a true holder gives
      // strings[0] + "true" + strings[1].
      return strings[0] + this.value + strings[1];
   }

   @Override
   public int hashCode() {
      int result = this.value ? 1 : 0;
      if (result != 0) {
         result = 1;
      }
      return result;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof BooleanHolder) {
            BooleanHolder holder = (BooleanHolder)other;
            if (this.value == holder.value) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   private static final void initStrings() {
      String[] values = new String[]{StringDecoder.decode("", 822797486), StringDecoder.decode("", 1252159086)};
      strings = values;
   }
}
