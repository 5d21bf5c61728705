/*
 * A Database that stands in where no real store is in use: isPlaceholder() reports true, write and
 * notify methods do nothing, and lookups return empty lists, null, zero or the input unchanged.
 * Metadata, statement creation, row reading and SQL preparation throw
 * UnsupportedOperationException through sneakyThrow instead. Only close() reaches past this class,
 * by closing whatever connection getConnection() returns.
 */
package welsara;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;

public final class NullDatabase extends Database {
   @Override
   public boolean isPlaceholder() {
      // Fixed true, unlike the other answers here, which mimic an empty store.
      return true;
   }

   @Override
   public void revokeEntry(@Nullable String uuid, @Nullable String name, @NotNull CharSequence reason, @NotNull PlayerData entry) {
   }

   @Override
   public void revokeEntry(@Nullable String uuid, @Nullable String name, @NotNull CharSequence reason, @NotNull PlayerData entry, boolean silent) {
   }

   @Override
   public DatabaseMetaData getMetaData() {
      try {
         // The exception is thrown, caught as Throwable and handed to sneakyThrow, so callers
         // receive the UnsupportedOperationException itself. The outer throw only satisfies the
         // compiler's need for a return path, since sneakyThrow never returns normally.
         throw (Throwable)(new UnsupportedOperationException());
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public long ping() {
      // Zero stands in for a round trip, because no server is contacted.
      return 0L;
   }

   @Override
   public void add(@NotNull PlayerData entry) {
   }

   @Override
   public void insert(@Nullable String name, @Nullable String uuid, @Nullable String ip, boolean force, boolean silent) {
   }

   @Override
   public Query submit(@NotNull Query data, boolean committed) {
      // The argument is ignored: every call builds a new Query with three null fields and the
      // current time.
      return new Query(null, null, null, new Date());
   }

   @Override
   public int update(@NotNull Query data) {
      return 0;
   }

   @Override
   public void close() {
      try {
         // With a null connection nothing happens; a failure from close(), such as an
         // SQLException, leaves unchecked through sneakyThrow.
         Connection connection = getConnection();
         if (connection != null) {
            connection.close();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean tableExists(@NotNull String name, @NotNull DatabaseMetaData meta) {
      return false;
   }

   @Override
   public Statement createStatement() {
      try {
         throw (Throwable)(new UnsupportedOperationException());
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public long getTime() {
      // Taken from the local clock, because there is no database clock to read.
      return System.currentTimeMillis();
   }

   @Override
   public void addEntries(@NotNull String table, @NotNull String text, @NotNull MessageTarget target, @NotNull Set recipients) {
   }

   @Override
   public long pollUpdates(@NotNull Collection listeners, long data) {
      // The counter passed in comes back as is and no listener is called, so a caller's loop keeps
      // its old position.
      return data;
   }

   @Override
   public void notifyStaff(@NotNull MessageTarget target, @NotNull CharSequence text, long delay) {
   }

   @Override
   public List fetchHistory(@Nullable String uuid, @Nullable String ip, @NotNull Mode type, @Nullable String server, boolean active, int limit) {
      // Kotlin's emptyList is read-only, so a caller that tries to add to the result gets an
      // exception.
      return CollectionsKt.emptyList();
   }

   @Override
   public List findHistory(@NotNull PlayerData usr, int data) {
      return CollectionsKt.emptyList();
   }

   @Override
   public List findBySender(@NotNull PlatformSender sender, @NotNull Mode type, boolean active, int limit) {
      return CollectionsKt.emptyList();
   }

   @Override
   public List fetchEntries(@NotNull String uuid, @NotNull Mode type, @Nullable String server, int limit) {
      return CollectionsKt.emptyList();
   }

   @Override
   public List findRecent(@Nullable String owner, int id) {
      return CollectionsKt.emptyList();
   }

   @Override
   public Collection findRange(@NotNull Mode target, @NotNull Number id, @NotNull Number isTemplate) {
      return CollectionsKt.emptyList();
   }

   @Override
   public PlayerData findPunishment(@Nullable String uuid, @Nullable String ip, @NotNull Mode type, @Nullable String server, boolean inactive, boolean expired) {
      // No record is ever found, so callers must handle null here and in refreshPlayer, findQuery
      // and findByKey.
      return null;
   }

   @Override
   public PlayerData refreshPlayer(@NotNull PlayerData usr, boolean named) {
      return null;
   }

   @Override
   public long countRows(@NotNull SqlDialect db, @NotNull String id, boolean stdout) {
      return 0L;
   }

   @Override
   public List findAll(@NotNull String data) {
      return CollectionsKt.emptyList();
   }

   @Override
   public Query findQuery(@Nullable String source) {
      return null;
   }

   @Override
   public long getPlayerId(@NotNull PlayerData usr) {
      return 0L;
   }

   @Override
   public void refreshTable(@Nullable Connection source, @NotNull SqlDialect table, boolean clear) {
   }

   @Override
   public List readAll(@NotNull ResultSet from, @NotNull Mode database) {
      return CollectionsKt.emptyList();
   }

   @Override
   public PlayerData readOne(@NotNull ResultSet from, @NotNull Mode database) {
      try {
         throw (Throwable)(new UnsupportedOperationException());
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Fragment prepare(@NotNull CharSequence sql) {
      try {
         throw (Throwable)(new UnsupportedOperationException());
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void setValue(@Nullable String type, long database) {
   }

   @Override
   public void flush() {
   }

   @Override
   public ResultSet query(@NotNull SqlDialect data, @NotNull String args) {
      // No SQL runs; the object from RegistryHolder.getRegistry() is returned cast to ResultSet.
      return (ResultSet)RegistryHolder.getRegistry();
   }

   @Override
   public long getPlaytime(@NotNull String uuid, long since) {
      // Minus one rather than zero, so the result differs from a real playtime of zero.
      return -1L;
   }

   @Override
   public ResultSet select(@NotNull String data) {
      // A new HandlerRegistry is built on every call and returned cast to ResultSet.
      return (ResultSet)new HandlerRegistry();
   }

   @Override
   public PlayerData findByKey(@NotNull String key, @NotNull Mode type, @Nullable String server) {
      return null;
   }

   @Override
   public void setAutoCommitMode(boolean enabled) {
   }

   @Override
   public boolean execute(@NotNull SqlDialect db, @NotNull String name) {
      // Nothing is executed, and false is reported.
      return false;
   }

   public NullDatabase(@NotNull PluginHost plugin, @Nullable Connection name) {
      // The connection may be null; close() checks for that before using it.
      super(plugin, name);
   }

   // Rethrows any throwable without the compiler requiring it to be declared.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Because the cast to T is erased at run time, the throwable leaves unchanged whatever its
      // checked type; the declared return type exists only so callers can write throw
      // sneakyThrow(...).
      throw (T) thrown;
   }
}
