/*
 * Holds process-wide static state: an active flag and the current PluginHost, each with a getter
 * and setter, plus a SettingsHolder created once when the class loads.
 */
package welsara;

final class Services {
   private static boolean enabled;
   protected static PluginHost handler;
   protected static final SettingsHolder holder;

   public static final boolean isActive() {
      return enabled;
   }

   public static final void setActive(boolean enabled) {
      Services.enabled = enabled;
   }

   public static final PluginHost getHost() {
      return handler;
   }

   public static final void setHost(PluginHost handler) {
      Services.handler = handler;
   }

   static {
      holder = new SettingsHolder(null);
   }
}
