package welsara;

import org.jetbrains.annotations.NotNull;

final class StringConcatenator extends SuspendLambdaBase implements SingleArgFunction {
   protected static final StringConcatenator INSTANCE = new StringConcatenator();

   @Override
   public Object invoke(Object value) {
      return this.invoke((ValuePair)value);
   }

   public final CharSequence invoke(@NotNull ValuePair pair) {
      CharSequence first = (CharSequence)pair.getFirst();
      CharSequence second = (CharSequence)pair.getSecond();
      int ignored = 0;
      return (CharSequence)(first.toString() + String.valueOf(second));
   }

   StringConcatenator() {
      super(1);
   }
}
