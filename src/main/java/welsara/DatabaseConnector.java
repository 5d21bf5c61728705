/*
 * Owns the Hikari connection pool behind the plug-in's storage. On enable it publishes the API
 * access points and connects at once; on reload it closes the pool and reconnects on a background
 * thread. connect chooses H2 in the data folder or MariaDB from the settings, builds a new pool,
 * creates missing tables and runs maintenance. openSession and openConnection lend connections
 * from that pool, and give a placeholder or null while no pool exists.
 */
package welsara;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.logging.Level;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DatabaseConnector extends PluginModule {
   public static final Companion Companion = new Companion();
   private final ThreadLocal current = new ThreadLocal();
   private HikariDataSource dataSource;
   private Driver driver;

   public DatabaseConnector(@NotNull PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
      // The API holders are set before connecting, so they exist even if the connection fails.
      welsara.api.Database.set(new DatabaseAccess(this.plugin));
      welsara.api.Events.set(ListenerDispatcher.INSTANCE);
      this.connect(null, true, true);
   }

   @Override
   public void onDisable() {
      if (this.dataSource != null) {
         this.dataSource.close();
         this.dataSource = null;
      }
   }

   @Override
   public void onReload() {
      // Closes the pool first; connect with now false then schedules the rebuild off the calling
      // thread.
      this.onDisable();
      this.connect(null, false, false);
   }

   public final void connect(@Nullable Database database, boolean now, boolean sync) {
      // With now false, only a DeferredCall is scheduled. Otherwise the old pool is closed right
      // before the new one is made. One connection checks whether the history table exists, which
      // tells maintenance whether the database is fresh. sync decides whether maintenance runs
      // here or on a background thread. The database passed in is closed once setup succeeds, and
      // any exception goes to handleError.
      if (!now) {
         this.plugin.runAsync(new DeferredCall(this, database, sync));
         return;
      }
      try {
         DebugLogger logger = this.getDebugLoggerService();
         Settings settings = logger.getSettings();
         HikariConfig config = new HikariConfig();
         // File storage keeps the H2 database in a file named database in the plug-in's data
         // folder. Otherwise a MariaDB URL is built as host:port/database with the configured
         // credentials.
         if (settings.isFileStorage()) {
            this.driver = this.loadDriver(this.findDriverClass(logger, "org.h2.Driver"), false);
            config.setJdbcUrl("jdbc:h2:" + new File(this.plugin.getDataFolder(), "database").getAbsolutePath());
         } else {
            this.driver = this.loadDriver(this.findDriverClass(logger, "org.mariadb.jdbc.Driver"), false);
            config.setJdbcUrl("jdbc:mariadb://" + settings.getSqlHost() + ':' + settings.getSqlPort() + '/' + settings.getSqlDatabase());
            config.setUsername(settings.getSqlUser());
            config.setPassword(settings.getPassword());
         }
         // The driver class name is taken from the loaded driver instance.
         config.setDriverClassName(this.driver.getClass().getName());
         config.setMaximumPoolSize(settings.getPoolSize());
         this.onDisable();
         this.dataSource = new HikariDataSource(config);
         try (Connection connection = this.openConnection(); Statement statement = connection.createStatement()) {
            boolean created = !new Database(this.plugin, connection).tableExists(SqlDialect.HISTORY.toString(), connection.getMetaData());
            Database.createTables(statement);
            Runnable maintenance = new DatabaseMaintenanceTask(created, statement, connection, this, this.plugin.getConsole(), settings, settings.isDebugEnabled(), settings.isVerbose(), settings.isDryRun(), System.currentTimeMillis());
            if (sync) {
               maintenance.run();
            } else {
               this.plugin.runAsync(maintenance);
            }
         }
         if (database != null) {
            database.close();
         }
      } catch (Exception e) {
         this.handleError(e);
      }
   }

   public final Database openSession(boolean transaction) throws SQLException {
      // Without a pool this returns a NullDatabase with no connection instead of failing.
      // transaction turns off auto-commit, so the caller must flush and close the session.
      if (this.dataSource == null) {
         return new NullDatabase(this.plugin, null);
      }
      Database database = new Database(this.plugin, this.dataSource.getConnection());
      if (transaction) {
         database.setAutoCommitMode(false);
      }
      return database;
   }

   public final boolean isReady() {
      return this.dataSource != null;
   }

   public final Connection openConnection() throws SQLException {
      return this.dataSource == null ? null : this.dataSource.getConnection();
   }

   public final ThreadLocal current() {
      return this.current;
   }

   public final void submit(@NotNull Function1 action) {
      // Runs the action on a background thread inside a TransactionalTask, with the sender that is
      // current on the calling thread.
      this.plugin.runAsync(new TransactionalTask(this, (PlatformSender)AbstractTask.output.currentSender().get(), action));
   }

   public final int update(@NotNull Fragment statement) throws SQLException {
      return statement.executeUpdate();
   }

   public final boolean handleError(@NotNull Throwable error) {
      // Logging is skipped during shutdown, and the result tells whether the error was an
      // SQLException.
      if (!this.plugin.isShuttingDown()) {
         this.plugin.getLogger().log(Level.SEVERE, String.valueOf(error.getMessage()), error);
      }
      return error instanceof SQLException;
   }

   public final boolean isBusy(int threshold) {
      // True only when a pool exists and has strictly more active connections than threshold.
      return this.dataSource != null && this.dataSource.getHikariPoolMXBean().getActiveConnections() > threshold;
   }

   public static boolean isBusy(DatabaseConnector connector, int threshold, int mask, Object marker) {
      // Bit 1 of mask sets threshold to 0, so any active connection counts as busy.
      return connector.isBusy((mask & 1) != 0 ? 0 : threshold);
   }

   public final DebugLogger getDebugLoggerService() {
      return (DebugLogger)this.plugin.getService(DebugLogger.class);
   }

   public final String getOwnServerName() {
      return this.getDebugLoggerService().getSettings().getOwnServerName();
   }

   public final Driver getDriver() {
      return this.driver;
   }

   public final int getPort() {
      return 0;
   }

   public final long currentTime() {
      return System.currentTimeMillis();
   }

   public final Class findDriverClass(@NotNull DebugLogger logger, @NotNull String name) {
      // Logs a missing class and returns null.
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         logger.logError(e, 0);
         return null;
      }
   }

   /**
    * Creates the driver through its no-argument constructor. With register false, the driver is
    * kept out of DriverManager.
    */
   public final Driver loadDriver(@NotNull Class type, boolean register) throws ReflectiveOperationException, SQLException {
      Driver driver = (Driver)type.getDeclaredConstructor().newInstance();
      if (register) {
         java.sql.DriverManager.registerDriver(driver);
      }
      return driver;
   }

   public static void migrateTable(@NotNull DatabaseConnector connector, @NotNull String[] queries, @NotNull Statement statement, @NotNull SqlDialect table, @NotNull String version) throws SQLException {
      // Runs the queries in array order on the given statement.
      for (String query : queries) {
         statement.execute(query);
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public final boolean usesAltQuoting(@Nullable String driver) {
         return !this.isServerDriver(driver);
      }

      public final boolean storesEpochSeconds(@Nullable String driver) {
         return this.isServerDriver(driver);
      }

      public final boolean isServerDriver(@Nullable String driver) {
         // Case-insensitive check for mysql or mariadb in the driver name. Null gives false, so
         // usesAltQuoting is true and storesEpochSeconds false for null or any other driver.
         return driver != null && (driver.toLowerCase(Locale.ENGLISH).contains("mysql") || driver.toLowerCase(Locale.ENGLISH).contains("mariadb"));
      }
   }
}
