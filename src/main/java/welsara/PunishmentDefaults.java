package welsara;

final class PunishmentDefaults extends IterableWrappers {}
