/*
 * Maps each Mode ordinal to a switch case number: BAN 1, MUTE 2, WARN 3, and any other mode 0.
 */
package welsara;

final class ModeSwitchMap {
   protected static final int[] $SwitchMap$welsara$Mode = new int[Mode.all().length];

   static {
      $SwitchMap$welsara$Mode[Mode.BAN.ordinal()] = 1;
      $SwitchMap$welsara$Mode[Mode.MUTE.ordinal()] = 2;
      $SwitchMap$welsara$Mode[Mode.WARN.ordinal()] = 3;
   }
}
