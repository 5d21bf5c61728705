package welsara;

final class EnumSwitchMap2 {
   protected static final int[] $SwitchMap$welsara$PunishmentType = new int[PunishmentType.all().length];

   static {
      $SwitchMap$welsara$PunishmentType[PunishmentType.BAN.ordinal()] = 1;
      $SwitchMap$welsara$PunishmentType[PunishmentType.MUTE.ordinal()] = 2;
      $SwitchMap$welsara$PunishmentType[PunishmentType.WARN.ordinal()] = 3;
   }
}
