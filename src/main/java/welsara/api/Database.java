/*
 * Public access to punishment lookups. One implementation is registered with set and fetched with
 * get, which returns null until then. The checks take a UUID and address, with or without a server
 * to scope them.
 */
package welsara.api;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.UUID;

public abstract class Database {
   /**
    * Each set replaces the held instance outright; nothing stops a later registration.
    */
   private static Database instance;

   public static Database get() {
      return instance;
   }

   public static void set(Database database) {
      instance = database;
   }

   public abstract PreparedStatement prepareStatement(String query);

   public abstract Collection getUsersByIP(String ip);

   public abstract boolean isPlayerBanned(UUID uuid, String ip, String server) throws IOException, SQLException;

   public abstract boolean isPlayerMuted(UUID uuid, String ip, String server) throws IOException, SQLException;

   public abstract boolean isPlayerBanned(UUID uuid, String ip) throws IOException, SQLException;

   public abstract boolean isPlayerMuted(UUID uuid, String ip) throws IOException, SQLException;
}
