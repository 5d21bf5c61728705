package welsara;

import org.jetbrains.annotations.NotNull;

final class CharIndexFinder extends SuspendLambdaBase implements Function2 {
   protected final char[] chars;

   protected final boolean ignoreCase;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public Object invoke(Object o, Object o2) {
      return this.findIndex((CharSequence) o, ((Number) o2).intValue());
  }

   public final NamePair findIndex(@NotNull CharSequence sequence, int startIndex) {
      Checks.parameterNotNull(sequence, strings[0]);
      int index = StringUtil.indexOfAny(sequence, this.chars, startIndex, this.ignoreCase);
      return index < 0 ? null : PairFactory.of(index, 1);
   }

   CharIndexFinder(char[] chars, boolean ignoreCase) {
      super(2);
      this.chars = chars;
      this.ignoreCase = ignoreCase;
   }

   private static final void initStrings() {
      strings = new String[]{
              StringDecoder.decode("", -486511124)
      };
   }
}
