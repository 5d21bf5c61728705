/*
 * Maps a player name to a string. The default instance returns the name unchanged until set
 * replaces it.
 */
package welsara.api;

public class PlayerProvider {
   private static PlayerProvider instance = new PlayerProvider();

   public static PlayerProvider get() {
      return instance;
   }

   public static void set(PlayerProvider provider) {
      instance = provider;
   }

   public String provide(String name) {
      return name;
   }
}
