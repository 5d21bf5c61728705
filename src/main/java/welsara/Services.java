package welsara;

final class Services {
   private static boolean enabled;
   protected static PluginHost handler;
   protected static final ServicesCompanion holder;

   public static final boolean isEnabled() {
      return enabled;
   }

   public static final void setEnabled(boolean enabled) {
      Services.enabled = enabled;
   }

   public static final PluginHost getHandler() {
      return handler;
   }

   public static final void setHandler(PluginHost handler) {
      Services.handler = handler;
   }

   static {
      holder = new ServicesCompanion(null);
   }
}
