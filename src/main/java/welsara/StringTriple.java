/*
 * An immutable value of three strings, the third nullable, with value-based equals and hashCode.
 * The toString output interleaves the fields with four constant pieces set up once at class load.
 * Each field has two getters that return the same value.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

final class StringTriple {
   private final String first;
   private final String second;
   private final String third;
   private static String[] strings;

   static {
      initStrings();
   }

   public final String getFirst() {
      return this.first;
   }

   public final String getSecond() {
      return this.second;
   }

   public final String getThird() {
      return this.third;
   }

   public StringTriple(@NotNull String first, @NotNull String second, @Nullable String third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public final String getFirstValue() {
      return this.first;
   }

   public final String getSecondValue() {
      return this.second;
   }

   public final String getThirdValue() {
      return this.third;
   }

   @Override
   public String toString() {
      // A null third field appears as the text "null", following string concatenation rules.
      return strings[0] + this.first + strings[1] + this.second + strings[2] + this.third + strings[3];
   }

   @Override
   public int hashCode() {
      // Each null field counts as 0, which keeps this consistent with equals. For example, with
      // first hashing to 2, second to 3 and third null, the result is (2*31+3)*31 = 2015; large
      // values wrap on int overflow.
      int result = this.first != null ? this.first.hashCode() : 0;
      result = result * 31 + (this.second != null ? this.second.hashCode() : 0);
      result = result * 31 + (this.third != null ? this.third.hashCode() : 0);
      return result;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // Comparing an object to itself returns true at once, without comparing fields.
      if (this != other) {
         if (other instanceof StringTriple) {
            StringTriple triple = (StringTriple)other;
            // Intrinsics.areEqual treats two nulls as equal, so two triples whose third fields are
            // both null can still match.
            if (Intrinsics.areEqual(this.first, triple.first) && Intrinsics.areEqual(this.second, triple.second) && Intrinsics.areEqual(this.third, triple.third)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 2045181312),
              StringDecoder.decode("", 1417106171),
              StringDecoder.decode("", 762622304), StringDecoder.decode("", 342978293)};
   }
}
