/*
 * Wraps one JDBC connection to read and write punishment rows and player history rows. Every
 * statement goes through prepare, which puts the SqlDialect's table name in place of {table} and
 * asks for generated keys. Rows come back as PlayerData through readAll and readOne, or as Query
 * for history. Most finders are thin variants of fetchHistory or findByKey. The static methods
 * that take an int mask and a marker reset each argument whose bit is set and rethrow SQLException
 * unchecked. In manual commit mode, changes stay pending until flush.
 */
package welsara;

import java.io.Closeable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Database implements Closeable {
   /**
    * Shared by every Database instance. ping passes its limit to Connection.isValid as the timeout
    * in seconds, and an unset limit of 0 means no timeout.
    */
   protected static final Limits limits = new Limits();
   /**
    * Sixteen column names in the order add binds its values. A new column here needs a placeholder
    * and a matching argument in add, and a column in createTables.
    */
   private static final String COLUMNS = "uuid, ip, reason, actor, actor_name, server_scope, origin, created, expires, template, acknowledged, ip_based, silent, active, removed_by, removed_at";
   protected final PluginHost plugin;
   private final Connection connection;
   /**
    * Counts rows written through this session: one for each add, each insert and each row copied
    * in refreshTable. Updates and deletes are not counted.
    */
   private long counter;

   public Database(@NotNull PluginHost plugin, @Nullable Connection connection) {
      this.plugin = plugin;
      this.connection = connection;
   }

   public final Connection getConnection() {
      return this.connection;
   }

   /**
    * A session without a connection, as a NullDatabase is made, counts as closed.
    */
   public final boolean isClosed() throws SQLException {
      return this.connection == null || this.connection.isClosed();
   }

   public final long getCounter() {
      return this.counter;
   }

   public final String describe() {
      return String.valueOf(this.connection);
   }

   public boolean isPlaceholder() {
      return false;
   }

   /**
    * Every statement asks for generated keys, so add can read the new id back from the same
    * Fragment.
    */
   public Fragment prepare(@NotNull CharSequence sql) throws SQLException {
      return new Fragment(this.connection.prepareStatement(sql.toString(), Statement.RETURN_GENERATED_KEYS));
   }

   /**
    * Replaces each {table} with the dialect's table name before preparing, then hands args to
    * bind. Table names are joined in as text and come only from the dialect, while values go
    * through placeholders.
    */
   private final Fragment prepare(@NotNull SqlDialect table, @NotNull String sql, Object... args) throws SQLException {
      return this.prepare(sql.replace("{table}", table.toString())).bind(args);
   }

   /**
    * IF NOT EXISTS leaves existing tables unchanged, so this runs on every start. Main tables get
    * the punishment schema, which is COLUMNS plus an id. Every other table gets the history schema
    * of name, uuid, ip and created.
    */
   public static final void createTables(@NotNull Statement statement) throws SQLException {
      for (SqlDialect table : SqlDialect.all()) {
         statement.execute("CREATE TABLE IF NOT EXISTS " + table + (table.isMain()
               ? " (id BIGINT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(36), ip VARCHAR(45), reason VARCHAR(2048), actor VARCHAR(36), actor_name VARCHAR(128), server_scope VARCHAR(64), origin VARCHAR(64), created BIGINT, expires BIGINT, template INT, acknowledged BOOLEAN, ip_based BOOLEAN, silent BOOLEAN, active BOOLEAN, removed_by VARCHAR(128), removed_at BIGINT)"
               : " (id BIGINT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(64), uuid VARCHAR(36), ip VARCHAR(45), created BIGINT)"));
      }
   }

   public void revokeEntry(@Nullable String uuid, @Nullable String name, @NotNull CharSequence reason, @NotNull PlayerData entry) throws SQLException {
      this.revokeEntry(uuid, name, reason, entry, false);
   }

   /**
    * Writes the revocation first and only then mirrors it on the given entry, using the same
    * timestamp in both, so a failed update leaves the entry as it was.
    */
   public void revokeEntry(@Nullable String uuid, @Nullable String name, @NotNull CharSequence reason, @NotNull PlayerData entry, boolean silent) throws SQLException {
      long now = this.getTime();
      this.prepare(entry.getType().getType(), "UPDATE {table} SET active = FALSE, removed_by = ?, removed_at = ? WHERE id = ?", name, now, entry.getId()).executeUpdate();
      entry.setActive(false);
      entry.setRemoved(name, now);
   }

   public DatabaseMetaData getMetaData() throws SQLException {
      return this.connection.getMetaData();
   }

   /**
    * Returns the elapsed milliseconds of a validity check whatever its result, so an invalid
    * connection still gives a time.
    */
   public long ping() throws SQLException {
      long start = System.currentTimeMillis();
      this.connection.isValid(limits.getLimit());
      return System.currentTimeMillis() - start;
   }

   /**
    * Binds the entry's fields in COLUMNS order and stores the generated id on the entry. If the
    * driver returns no key, the entry's id stays as it was.
    */
   public void add(@NotNull PlayerData entry) throws SQLException {
      Fragment statement = this.prepare(entry.getType().getType(), "INSERT INTO {table} (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", entry.getUuid(), entry.getIp(), entry.getReason(), entry.getActor(), entry.getActorName(), entry.getServerScope(), entry.getOrigin(), entry.getDate(), entry.getExpires(), entry.getTemplateId(), entry.isAcknowledged(), entry.isIpBased(), entry.isSilent(), entry.isActive(), entry.getRemovedBy(), entry.getRemovedAt());
      statement.executeUpdate();
      ResultSet keys = statement.getSql().getGeneratedKeys();
      if (keys.next()) {
         entry.setId(keys.getLong(1));
      }
      ++this.counter;
   }

   public void insert(@Nullable String name, @Nullable String uuid, @Nullable String ip, boolean force, boolean silent) throws SQLException {
      // Appends one history row stamped with getTime.
      this.prepare(SqlDialect.HISTORY, "INSERT INTO {table} (name, uuid, ip, created) VALUES (?, ?, ?, ?)", name, uuid, ip, this.getTime()).executeUpdate();
      ++this.counter;
   }

   /**
    * Default-argument bridge: bit 8 of mask turns force to false and bit 16 turns silent to false,
    * so mask 24 clears both.
    */
   public static void insert(Database database, String name, String uuid, String ip, boolean force, boolean silent, int mask, Object marker) {
      try {
         database.insert(name, uuid, ip, (mask & 8) != 0 ? false : force, (mask & 16) != 0 ? false : silent);
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Records the query as a history row and hands back the same object.
    */
   public Query submit(@NotNull Query query, boolean force) throws SQLException {
      this.insert(query.getName(), query.getUuid(), query.getIp(), force, false);
      return query;
   }

   /**
    * Returns how many history rows for the uuid got the new name and ip, which is 0 when the uuid
    * has none.
    */
   public int update(@NotNull Query query) throws SQLException {
      return this.prepare(SqlDialect.HISTORY, "UPDATE {table} SET name = ?, ip = ? WHERE uuid = ?", query.getName(), query.getIp(), query.getUuid()).executeUpdate();
   }

   @Override
   public void close() {
      try {
         this.connection.close();
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Looks the name up as given and then upper-cased, because some catalogs keep unquoted names in
    * upper case.
    */
   public boolean tableExists(@NotNull String name, @NotNull DatabaseMetaData meta) throws SQLException {
      return meta.getTables(null, null, name, null).next() || meta.getTables(null, null, name.toUpperCase(Locale.ENGLISH), null).next();
   }

   public Statement createStatement() throws SQLException {
      return this.connection.createStatement();
   }

   public long getTime() {
      return System.currentTimeMillis();
   }

   public void addEntries(@NotNull String table, @NotNull String text, @NotNull MessageTarget target, @NotNull Set recipients) throws SQLException {
      // Only forwards the text to notifyStaff with no delay.
      this.notifyStaff(target, text, 0L);
   }

   /**
    * With since above 0, reads the rows of every mode created after since and posts one
    * ListenerNotifier per row to the main thread. It returns the newest created time, which is at
    * least since. Example: since 1000 with rows at 1200 and 1500 gives two notifications and
    * returns 1500. With since 0 or below nothing is posted, and the result is the later of now and
    * the newest row.
    */
   public long pollUpdates(@NotNull Collection listeners, long since) throws SQLException {
      long last = since > 0L ? since : this.getTime();
      for (Mode mode : Mode.all()) {
         for (PlayerData entry : (List<PlayerData>)this.readAll(this.prepare(mode.getType(), "SELECT * FROM {table} WHERE created > ? ORDER BY created", since).executeQuery(), mode)) {
            last = Math.max(last, entry.getDate());
            if (since > 0L) {
               this.plugin.runSync(new ListenerNotifier(listeners, entry));
            }
         }
      }
      return last;
   }

   public LoginHandler messenger() {
      return (LoginHandler)this.plugin.getService(LoginHandler.class);
   }

   public void notifyStaff(@NotNull MessageTarget target, @NotNull CharSequence text, long delay) throws SQLException {
      LoginHandler handler = (LoginHandler)this.plugin.getService(LoginHandler.class);
      // The handler is resolved at once, but the message is sent later, through runLater, after
      // delay.
      this.plugin.runLater(() -> handler.sendTemplate(text, target), delay);
   }

   /**
    * Bit 4 of mask sets the delay to 0.
    */
   public static void notifyStaff$default(Database database, MessageTarget target, CharSequence text, long delay, int mask, Object marker) {
      try {
         database.notifyStaff(target, text, (mask & 4) != 0 ? 0L : delay);
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Matches rows by uuid, or by ip where the row is ip-based. A null server matches every scope;
    * otherwise unscoped, empty and case-insensitively equal scopes match. active true keeps only
    * active rows, and false keeps all. Rows come newest first and the limit is applied after all
    * are read, so a negative limit makes subList throw.
    */
   public List fetchHistory(@Nullable String uuid, @Nullable String ip, @NotNull Mode type, @Nullable String server, boolean active, int limit) throws SQLException {
      List entries = this.readAll(this.prepare(type.getType(), "SELECT * FROM {table} WHERE (uuid = ? OR ip_based AND ip = ?) AND (? IS NULL OR server_scope IS NULL OR server_scope = '' OR LOWER(server_scope) = LOWER(?)) AND (active OR NOT ?) ORDER BY created DESC", uuid, ip, server, server, active).executeQuery(), type);
      return entries.subList(0, Math.min(limit, entries.size()));
   }

   public List findHistory(@NotNull PlayerData entry, int limit) throws SQLException {
      // Returns every row of the entry's type for its uuid or ip, active or not, on any server.
      return this.fetchHistory(entry.getUuid(), entry.getIp(), entry.getType(), null, false, limit);
   }

   public List findBySender(@NotNull PlatformSender sender, @NotNull Mode type, boolean active, int limit) throws SQLException {
      return this.fetchHistory(sender.getUuid().toString(), sender.getIp(), type, null, active, limit);
   }

   public List fetchEntries(@NotNull String uuid, @NotNull Mode type, @Nullable String server, int limit) throws SQLException {
      // The null ip makes the ip-based branch never match, so only rows with this uuid count.
      return this.fetchHistory(uuid, null, type, server, false, limit);
   }

   public List findRecent(@Nullable String ip, int limit) throws SQLException {
      ResultSet rows = this.prepare(SqlDialect.HISTORY, "SELECT * FROM {table} WHERE ip = ? ORDER BY created DESC", ip).executeQuery();
      List result = new ArrayList();
      // A limit of 0 or below returns every matching history row.
      while (rows.next() && (limit <= 0 || result.size() < limit)) {
         result.add(new Query(rows.getString("name"), rows.getString("uuid"), rows.getString("ip"), new Date(rows.getLong("created"))));
      }
      return result;
   }

   public Collection findRange(@NotNull Mode type, @NotNull Number page, @NotNull Number pageSize) throws SQLException {
      // page is zero-based: page 2 with pageSize 10 gives LIMIT 10 OFFSET 20, which is rows 21 to
      // 30 by created.
      return this.readAll(this.prepare(type.getType(), "SELECT * FROM {table} ORDER BY created LIMIT ? OFFSET ?", pageSize.intValue(), page.intValue() * pageSize.intValue()).executeQuery(), type);
   }

   /**
    * Scans the given type, or every mode in Mode.all order when type is null, and returns the
    * newest row that passes. inactive false keeps only active rows, and expired false skips rows
    * that isExpired reports at the current time. Returns null when nothing passes.
    */
   public PlayerData findPunishment(@Nullable String uuid, @Nullable String ip, @Nullable Mode type, @Nullable String server, boolean inactive, boolean expired) throws SQLException {
      for (Mode mode : type == null ? Mode.all() : new Mode[]{type}) {
         for (PlayerData entry : (List<PlayerData>)this.fetchHistory(uuid, ip, mode, server, !inactive, Integer.MAX_VALUE)) {
            if (expired || !entry.isExpired(this.getTime())) {
               return entry;
            }
         }
      }
      return null;
   }

   /**
    * Bits 2, 4 and 8 of mask null out ip, type and server; bits 16 and 32 turn inactive and
    * expired to false.
    */
   public static PlayerData findPunishment$default(Database database, String uuid, String ip, Mode type, String server, boolean inactive, boolean expired, int mask, Object marker) {
      try {
         return database.findPunishment(uuid, (mask & 2) != 0 ? null : ip, (mask & 4) != 0 ? null : type, (mask & 8) != 0 ? null : server, (mask & 16) != 0 ? false : inactive, (mask & 32) != 0 ? false : expired);
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Re-reads the row by its id. Returns null when the row is gone, or when active is asked for
    * and the row is no longer active.
    */
   public PlayerData refreshPlayer(@NotNull PlayerData entry, boolean active) throws SQLException {
      PlayerData found = this.findByKey(String.valueOf(entry.getId()), entry.getType(), null);
      return found == null || active && !found.isActive() ? null : found;
   }

   public long countRows(@NotNull SqlDialect table, @Nullable String uuid, boolean active) throws SQLException {
      // A null uuid counts every row of the table, and active adds a filter on the active column.
      ResultSet rows = this.prepare(table, "SELECT COUNT(*) FROM {table} WHERE (? IS NULL OR uuid = ?)" + (active ? " AND active" : ""), uuid, uuid).executeQuery();
      rows.next();
      return rows.getLong(1);
   }

   /**
    * Bit 2 of mask nulls the uuid, so every row is counted; bit 4 drops the active filter.
    */
   public static long count(Database database, SqlDialect table, String uuid, boolean active, int mask, Object marker) {
      try {
         return database.countRows(table, (mask & 2) != 0 ? null : uuid, (mask & 4) != 0 ? false : active);
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Results are grouped by mode in Mode.all order and are newest first within each group. They
    * span all servers and include inactive rows.
    */
   public List findAll(@NotNull String uuid) throws SQLException {
      List entries = new ArrayList();
      for (Mode mode : Mode.all()) {
         entries.addAll(this.fetchEntries(uuid, mode, null, Integer.MAX_VALUE));
      }
      return entries;
   }

   /**
    * The argument matches a uuid exactly or a name case-insensitively. The newest history row
    * wins, and null means none matched.
    */
   public Query findQuery(@Nullable String nameOrUuid) throws SQLException {
      ResultSet rows = this.prepare(SqlDialect.HISTORY, "SELECT * FROM {table} WHERE uuid = ? OR LOWER(name) = LOWER(?) ORDER BY created DESC", nameOrUuid, nameOrUuid).executeQuery();
      return rows.next() ? new Query(rows.getString("name"), rows.getString("uuid"), rows.getString("ip"), new Date(rows.getLong("created"))) : null;
   }

   /**
    * Returns the highest id with this uuid and created time. MAX always yields one row, so a
    * lookup with no match reads SQL NULL, which getLong gives as 0.
    */
   public long getPlayerId(@NotNull PlayerData entry) throws SQLException {
      ResultSet rows = this.prepare(entry.getType().getType(), "SELECT MAX(id) FROM {table} WHERE uuid = ? AND created = ?", entry.getUuid(), entry.getDate()).executeQuery();
      return rows.next() ? rows.getLong(1) : -1L;
   }

   /**
    * Copies every row of the same-named table from source into this connection, after emptying it
    * first when clear is set. Column 1 is left out so the target assigns its own ids: for the
    * 17-column punishment table that is 16 names and 16 placeholders, built from the source
    * metadata. Each copied row adds to counter.
    */
   public void refreshTable(@Nullable Connection source, @NotNull SqlDialect table, boolean clear) throws SQLException {
      if (clear) {
         this.execute(table, "DELETE FROM {table}");
      }
      ResultSet rows = source.createStatement().executeQuery("SELECT * FROM " + table);
      ResultSetMetaData meta = rows.getMetaData();
      StringBuilder columns = new StringBuilder();
      StringBuilder values = new StringBuilder();
      // Starts at 2 to skip the first column, and a separator is added only after the first name.
      for (int i = 2; i <= meta.getColumnCount(); ++i) {
         columns.append(i > 2 ? ", " : "").append(meta.getColumnName(i));
         values.append(i > 2 ? ", ?" : "?");
      }
      while (rows.next()) {
         Object[] args = new Object[meta.getColumnCount() - 1];
         for (int i = 0; i < args.length; ++i) {
            args[i] = rows.getObject(i + 2);
         }
         this.prepare(table, "INSERT INTO {table} (" + columns + ") VALUES (" + values + ")", args).executeUpdate();
         ++this.counter;
      }
   }

   /**
    * Bit 4 of mask turns clear to false, so the table is not emptied first.
    */
   public static void refreshTable(Database database, Connection source, SqlDialect table, boolean clear, int mask, Object marker) {
      try {
         database.refreshTable(source, table, (mask & 4) != 0 ? false : clear);
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   public List readAll(@NotNull ResultSet rows, @NotNull Mode type) throws SQLException {
      List entries = new ArrayList();
      while (rows.next()) {
         entries.add(this.readOne(rows, type));
      }
      return entries;
   }

   public PlayerData readOne(@NotNull ResultSet rows, @NotNull Mode type) throws SQLException {
      // template is read as a byte, and a NULL expires or removed_at reads as 0, as getLong gives
      // for SQL NULL.
      PlayerData entry = new PlayerData(type, rows.getString("uuid"), rows.getString("ip"), rows.getString("reason"), rows.getString("actor"), rows.getString("actor_name"), rows.getString("server_scope"), rows.getString("origin"), rows.getLong("created"), rows.getLong("expires"), rows.getByte("template"), rows.getBoolean("acknowledged"), rows.getBoolean("ip_based"), rows.getBoolean("silent"), rows.getLong("id"));
      entry.setActive(rows.getBoolean("active"));
      entry.setRemoved(rows.getString("removed_by"), rows.getLong("removed_at"));
      return entry;
   }

   public void setValue(@NotNull String name, long since) throws SQLException {
      // Deletes the name's history rows, matched case-insensitively, that were created at or after
      // since.
      this.prepare(SqlDialect.HISTORY, "DELETE FROM {table} WHERE LOWER(name) = LOWER(?) AND created >= ?", name, since).executeUpdate();
   }

   public void flush() throws SQLException {
      // Commits only in manual commit mode, because with auto-commit each statement is already
      // committed.
      if (!this.connection.getAutoCommit()) {
         this.connection.commit();
      }
   }

   public ResultSet query(@NotNull SqlDialect table, @NotNull String uuid) throws SQLException {
      // Returns the open result set; the caller reads and closes it.
      return this.prepare(table, "SELECT * FROM {table} WHERE uuid = ?", uuid).executeQuery();
   }

   public long getPlaytime(@NotNull String uuid, long since) throws SQLException {
      // Counts the uuid's history rows since the given time, which is a number of rows rather than
      // a duration.
      ResultSet rows = this.prepare(SqlDialect.HISTORY, "SELECT COUNT(*) FROM {table} WHERE uuid = ? AND created >= ?", uuid, since).executeQuery();
      rows.next();
      return rows.getLong(1);
   }

   public ResultSet select(@NotNull String sql) throws SQLException {
      return this.prepare(sql).executeQuery();
   }

   public PlayerData findByKey(@NotNull String key, @NotNull Mode type, @Nullable String server) throws SQLException {
      // An address key searches ip and a uuid key searches uuid. Anything else is parsed as a
      // numeric id, so a non-numeric key throws NumberFormatException. Example: key 42 searches id
      // = 42. When a server is given, unscoped rows do not match, since LOWER of NULL never equals
      // anything. Returns the newest row, or null.
      String column = NameClassifier.INSTANCE.isAddress(key) ? "ip" : NameClassifier.isUuid(key) ? "uuid" : "id";
      Object value = column.equals("id") ? (Object)Long.valueOf(key) : key;
      List entries = this.readAll(this.prepare(type.getType(), "SELECT * FROM {table} WHERE " + column + " = ? AND (? IS NULL OR LOWER(server_scope) = LOWER(?)) ORDER BY created DESC", value, server, server).executeQuery(), type);
      return entries.isEmpty() ? null : (PlayerData)entries.get(0);
   }

   /**
    * Bit 4 of mask nulls the server filter.
    */
   public static PlayerData findByKey$default(Database database, String key, Mode type, String server, int mask, Object marker) {
      try {
         return database.findByKey(key, type, (mask & 4) != 0 ? null : server);
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   public void setAutoCommitMode(boolean enabled) throws SQLException {
      // Passing false starts manual commit, after which flush must commit the changes.
      this.connection.setAutoCommit(enabled);
   }

   public boolean execute(@NotNull SqlDialect table, @NotNull String sql) throws SQLException {
      // Runs the statement with no bound values.
      return this.prepare(table, sql).getSql().execute();
   }

   public final int countPrevious(@NotNull Punishment template, @NotNull String uuid, @Nullable String ip) throws SQLException {
      // The table comes from the template's actor type. Counts the player's rows, matched by uuid
      // or ip-based ip, that were made from this template kind.
      ResultSet rows = this.prepare(template.getActor().getType(), "SELECT COUNT(*) FROM {table} WHERE (uuid = ? OR ip_based AND ip = ?) AND template = ?", uuid, ip, template.getKind()).executeQuery();
      rows.next();
      return rows.getInt(1);
   }

   public final void markSeen(@NotNull String uuid) throws SQLException {
      // Marks every warning of the uuid as acknowledged, not just the newest.
      this.prepare(SqlDialect.WARNINGS, "UPDATE {table} SET acknowledged = TRUE WHERE uuid = ?", uuid).executeUpdate();
   }

   public final void ensureColumn(@NotNull String table, @NotNull String column, @NotNull String definition, boolean index, boolean unique) throws SQLException {
      DatabaseMetaData meta = this.getMetaData();
      // Adds the column only when the table exists and the column is found neither as given nor
      // upper-cased.
      if (this.tableExists(table, meta) && !meta.getColumns(null, null, table, column).next() && !meta.getColumns(null, null, table.toUpperCase(Locale.ENGLISH), column.toUpperCase(Locale.ENGLISH)).next()) {
         this.createStatement().execute("ALTER TABLE " + table + " ADD " + column + ' ' + definition);
      }
   }

   /**
    * At each call site T is inferred as RuntimeException, so a checked exception passes out
    * unwrapped and undeclared. Callers write throw sneakyThrow(e) so the compiler sees the method
    * end.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Holds the ping timeout that every session shares through the static limits field.
    */
   static final class Limits {
      private int limit;

      public final int getLimit() {
         return this.limit;
      }

      public final void setLimit(int limit) {
         this.limit = limit;
      }
   }
}
