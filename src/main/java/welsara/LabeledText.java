/*
 * An immutable value pairing a CharSequence with a String label. Equality, hash code and string
 * form are each computed from both fields.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

final class LabeledText {
   private final CharSequence text;
   private final String label;

   public final CharSequence getText() {
      return this.text;
   }

   public final String getLabel() {
      return this.label;
   }

   public LabeledText(@NotNull CharSequence text, @NotNull String label) {
      this.text = text;
      this.label = label;
   }

   @Override
   public String toString() {
      // The string form places text and label between literal pieces taken from the strings table.
      return strings[0] + this.text + strings[1] + this.label + strings[2];
   }

   @Override
   public int hashCode() {
      CharSequence text = this.text;
      int textHash = text != null ? text.hashCode() : 0;
      // The hash is 31 times the text hash plus the label hash, with null counting as 0; a text
      // hash of 2 and a label hash of 5 give 67.
      int result = textHash * 31;
      String label = this.label;
      int labelHash = label != null ? label.hashCode() : 0;
      return result + labelHash;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof LabeledText) {
            LabeledText that = (LabeledText) other;
            // Uses the CharSequence's own equals, so a String and a StringBuilder holding the same
            // characters are not equal.
            if (Intrinsics.areEqual(this.text, that.text) && Intrinsics.areEqual(this.label, that.label)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1227670655), StringDecoder.decode("", -1766733310), StringDecoder.decode("", -1942830942)};
   }

   private static String[] strings;

   static {
      initStrings();
   }
}
