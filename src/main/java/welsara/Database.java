package welsara;

import java.io.Closeable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Database implements Closeable {
   protected final PluginHost plugin;
   private final Connection connection;

   public Database(@NotNull PluginHost plugin, @Nullable Connection connection) {
      this.plugin = plugin;
      this.connection = connection;
   }

   public final Connection getConnection() {
      return this.connection;
   }

   public boolean isPlaceholder() throws SQLException {
      return false;
   }

   public void recordPlayer(@Nullable String server, @Nullable String uuid, @NotNull CharSequence ip, @NotNull PlayerData usr) throws SQLException {
      
   }

   public void recordPlayerWithHistory(@Nullable String server, @Nullable String uuid, @NotNull CharSequence ip, @NotNull PlayerData usr, boolean addHistory) throws SQLException {
      
   }

   public DatabaseMetaData getMetaData() throws SQLException {
      return null;
   }

   public long ping() throws SQLException {
      return 0L;
   }

   public void storePlayer(@NotNull PlayerData usr) throws SQLException {
      
   }

   public void updateStatus(@Nullable String uuid, @Nullable String ip, @Nullable String reason, boolean banned, boolean doRemove) throws SQLException {
      
   }

   public Query submit(@NotNull Query data, boolean committed) throws SQLException {
      return null;
   }

   public int update(@NotNull Query data) throws SQLException {
      return 0;
   }

   public void close() {
      
   }

   public boolean tableExists(@NotNull String name, @NotNull DatabaseMetaData meta) throws SQLException {
      return false;
   }

   public Statement createStatement() throws SQLException {
      return null;
   }

   public long currentTime() throws SQLException {
      return 0L;
   }

   public void addEntries(@NotNull String table, @NotNull String fields, @NotNull Issuer contents, @NotNull Set sender) throws SQLException {
      
   }

   public long countSince(@NotNull Collection meta, long data) throws SQLException {
      return 0L;
   }

   public void logAction(@NotNull Issuer usr, @NotNull CharSequence sender, long args) throws SQLException {
      
   }

   public List findPunishments(@Nullable String table, @Nullable String fields, @NotNull Mode contents, @Nullable String sender, boolean args, int meta) throws SQLException {
      return null;
   }

   public List findHistory(@NotNull PlayerData usr, int data) throws SQLException {
      return null;
   }

   public List findBySender(@NotNull CommandSender2 mode, @NotNull Mode meta, boolean data, int flags) throws SQLException {
      return null;
   }

   public List findByName(@NotNull String type, @NotNull Mode database, @Nullable String punishments, int flags) throws SQLException {
      return null;
   }

   public List findRecent(@Nullable String owner, int id) throws SQLException {
      return null;
   }

   public Collection findRange(@NotNull Mode target, @NotNull Number id, @NotNull Number isTemplate) throws SQLException {
      return null;
   }

   public PlayerData findPlayer(@Nullable String type, @Nullable String database, @NotNull Mode punishments, @Nullable String named, boolean flags, boolean committed) throws SQLException {
      return null;
   }

   public PlayerData refreshPlayer(@NotNull PlayerData usr, boolean named) throws SQLException {
      return null;
   }

   public long countRows(@NotNull SqlDialect db, @NotNull String id, boolean stdout) throws SQLException {
      return 0L;
   }

   public List findAll(@NotNull String data) throws SQLException {
      return null;
   }

   public Query findQuery(@Nullable String source) throws SQLException {
      return null;
   }

   public long getPlayerId(@NotNull PlayerData usr) throws SQLException {
      return 0L;
   }

   public void setup(@Nullable Connection id, @NotNull SqlDialect database, boolean committed) throws SQLException {
      
   }

   public List readAll(@NotNull ResultSet from, @NotNull Mode database) throws SQLException {
      return null;
   }

   public PlayerData readOne(@NotNull ResultSet from, @NotNull Mode database) throws SQLException {
      return null;
   }

   public Fragment parseFragment(@NotNull CharSequence data) throws SQLException {
      return null;
   }

   public void setValue(@Nullable String type, long database) throws SQLException {
      
   }

   public void flush() throws SQLException {
      
   }

   public ResultSet query(@NotNull SqlDialect data, @NotNull String args) throws SQLException {
      return null;
   }

   public long getLong(@NotNull String data, long database) throws SQLException {
      return 0L;
   }

   public ResultSet select(@NotNull String data) throws SQLException {
      return null;
   }

   public PlayerData findPlayerByName(@NotNull String database, @NotNull Mode id, @Nullable String committed) throws SQLException {
      return null;
   }

   public void setEnabled(boolean flags) throws SQLException {
      
   }

   public boolean execute(@NotNull SqlDialect db, @NotNull String name) throws SQLException {
      return false;
   }
}
