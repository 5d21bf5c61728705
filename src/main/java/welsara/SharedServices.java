/*
 * Static holders created once when the class loads: a profile cache used for name and UUID
 * lookups, a JSON parser and a config value. initStrings runs first because the config value's key
 * comes from its array.
 */
package welsara;

import org.json.simple.parser.JSONParser;

final class SharedServices {
   private static final ConfigValue sharedConfig;
   private static final JSONParser jsonParser;
   protected static final ProfileCache profileCache;
   private static String[] lookupStrings;

   public static final JSONParser getJsonParser() {
      return jsonParser;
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
      jsonParser = new JSONParser();
   }
}
