/*
 * Shared mapping function that turns a Locale into its language code as a CharSequence, e.g.
 * Locale.GERMANY gives "de", and a locale without a language gives an empty string. Any argument
 * that is not a Locale fails the cast.
 */
package welsara;

import java.util.Locale;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LanguageExtractor extends Lambda implements Function1 {
   protected static final LanguageExtractor instance;
   private static String[] strings;

   @Override
   public Object invoke(Object value) {
      return this.getLanguage((Locale)value);
   }

   public final CharSequence getLanguage(Locale it) {
      return (CharSequence)it.getLanguage();
   }

   public LanguageExtractor() {
      super(1);
   }

   private static final void initStrings() {
      String[] values = new String[]{StringDecoder.decode("", 407367777)};
      strings = values;
   }

   static {
      initStrings();
      instance = new LanguageExtractor();
   }
}
