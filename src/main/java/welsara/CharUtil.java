package welsara;

import java.text.Normalizer;

import org.jetbrains.annotations.NotNull;

/**
 * Small text helpers: placeholder pairs, command normalising and colour prefixes.
 */
final class CharUtil {
   /**
    * The text with each key of the key/value pairs replaced by its value.
    */
   public static final String replacePlaceholders(@NotNull CharSequence text, @NotNull CharSequence[] pairs) {
      String result = text.toString();
      // Pairs apply in order, so a later key can match text an earlier value put in; a trailing
      // key without a value is ignored.
      for (int i = 0; i + 1 < pairs.length; i += 2) {
         result = result.replace(pairs[i], pairs[i + 1]);
      }
      return result;
   }

   public static final boolean needsNormalization(@NotNull CharSequence text) {
      return !Normalizer.isNormalized(text, Normalizer.Form.NFKC);
   }

   public static final String normalize(@NotNull CharSequence text) {
      return Normalizer.normalize(text, Normalizer.Form.NFKC);
   }

   public static final String prefixed(@NotNull SectionSign colour, @NotNull String text) {
      return colour + text;
   }

   private CharUtil() {
   }
}
