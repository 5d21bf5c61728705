package welsara;

final class PlayerNameSupplier extends LambdaBase implements ChatFilter {
   protected final CommandSender2 player;

   @Override
   public final Object compute() {
      return Message.format(VaultPermissionHook.INSTANCE.getSuffix(this.player.getIdentity()));
   }

   PlayerNameSupplier(CommandSender2 player) {
      super(0);
      this.player = player;
   }
}
