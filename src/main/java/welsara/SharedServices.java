package welsara;

final class SharedServices {
   private static final ConfigValue sharedConfig;
   private static final ServiceRegistry sharedRegistry;
   protected static final ProfileCache profileCache;
   private static String[] lookupStrings;

   public static final ServiceRegistry getSharedRegistry() {
      return sharedRegistry;
   }

   public static final ConfigValue getSharedConfig() {
      return sharedConfig;
   }

   private static final void initStrings() {
      String[] strings = new String[]{StringDecoder.decode("", -870391541)};
      lookupStrings = strings;
   }

   static {
      initStrings();
      profileCache = new ProfileCache(null);
      String key = lookupStrings[0];
      sharedConfig = new ConfigValue(key);
      sharedRegistry = new ServiceRegistry();
   }
}
