/*
 * Runs database maintenance in two phases. The first phase opens a connection from the connector
 * and, when the server name passes isServerDriver, checks each SqlDialect table and runs a
 * statement on the ones whose reported value matches. Unless skipMigration is set and while
 * getPort() is at most 674, it then reads a stored version through a session and migrates the main
 * and HISTORY tables with it. The second phase, again unless skipMigration is set, opens a session
 * and calls ensureColumn twice. Exceptions from either phase go to the connector's handleError, so
 * a failed first phase still lets the second run.
 */
package welsara;

import java.io.Closeable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every value is fixed at construction; run reads skipMigration and database, and takes all
 * connections and sessions from that connector.
 */
final class DatabaseMaintenanceTask implements Runnable {
    /**
     * When true, both the table migration of the first phase and the ensureColumn calls of the
     * second are skipped; the per-table type check still runs.
     */
    protected final boolean skipMigration;
    protected final Statement statement;
    protected final Connection connection;
    /**
     * Supplies connections, sessions, the debug logger and settings, and the handleError policy
     * that decides whether a failure is absorbed or rethrown.
     */
    protected final DatabaseConnector database;
    protected final PlatformSender callback;
    protected final Settings config;
    protected final boolean debugEnabled;
    protected final boolean verbose;
    protected final boolean dryRun;
    protected final long startTime;
    /**
     * Filled once by the static initializer; run reads entries 0 to 32 by position for query text,
     * log text and compared values, so the order in initStrings must match those indexes.
     */
    private static String[] strings;

    DatabaseMaintenanceTask(boolean skipMigration, Statement statement, Connection connection, DatabaseConnector database,
            PlatformSender callback, Settings config, boolean debugEnabled, boolean verbose, boolean dryRun,
            long startTime) {
        this.skipMigration = skipMigration;
        this.statement = statement;
        this.connection = connection;
        this.database = database;
        this.callback = callback;
        this.config = config;
        this.debugEnabled = debugEnabled;
        this.verbose = verbose;
        this.dryRun = dryRun;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        // The outer try exists only to pass any checked Throwable up unchanged through
        // sneakyThrow, since run cannot declare it.
        try {
            try {
                // A null connection skips the whole first phase; the ensureColumn phase still
                // runs.
                Connection openConnection = database.openConnection();
                if (openConnection != null) {
                    // The connection and statement are closed through closeFinally in their
                    // finally blocks; the failure variables record the throwable in flight so a
                    // close failure is attached to it instead of replacing it.
                    AutoCloseable connectionResource = (AutoCloseable) openConnection;
                    Throwable connectionFailure = null;
                    try {
                        if (openConnection.isClosed()) {
                            // Returning here leaves run entirely, so an already-closed connection
                            // also skips the ensureColumn phase; the finally block still closes
                            // it.
                            return;
                        }
                        AutoCloseable statementResource = (AutoCloseable) openConnection.createStatement();
                        Throwable statementFailure = null;
                        try {
                            Statement stmt = (Statement) statementResource;
                            // The per-table check only runs for connections whose configured
                            // server name isServerDriver accepts.
                            if (DatabaseConnector.Companion.isServerDriver(database.getDebugLoggerService().getSettings().getServerName())) {
                                Intrinsics.checkNotNullExpressionValue(stmt, strings[0]);
                                // Each dialect's string form is concatenated into the query and
                                // followed by a closing quote character.
                                for (SqlDialect tableSuffix : SqlDialect.all()) {
                                    // The mode setting is reread on every iteration; with any
                                    // other mode the loop does nothing.
                                    if (Intrinsics.areEqual((Object) database.getDebugLoggerService().getSettings().getMode(), strings[1])) {
                                        ResultSet rs = stmt.executeQuery(strings[2] + tableSuffix + '\'');
                                        // Only the first row is read; an empty result leaves that
                                        // table untouched.
                                        if (rs.next()) {
                                            String type = rs.getString(strings[3]);
                                            DebugLogger logger = database.getDebugLoggerService();
                                            // The debug message is only built when isDebugEnabled
                                            // accepts level 100.
                                            if (logger.isDebugEnabled((byte) 100)) {
                                                logger.debug(strings[4] + tableSuffix + strings[5] + type);
                                            }
                                            // On a match an info line is logged and a statement
                                            // built from the dialect is executed; its SQLException
                                            // is swallowed so one table's failure does not stop
                                            // the remaining ones.
                                            if (Intrinsics.areEqual(type, strings[6])) {
                                                PluginModule owner = database;
                                                String message = strings[7] + tableSuffix + strings[8];
                                                owner.plugin.getLogger().info(message);
                                                try {
                                                    stmt.execute(strings[9] + tableSuffix + strings[10]);
                                                } catch (SQLException ignored) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (!skipMigration) {
                                Intrinsics.checkNotNullExpressionValue(stmt, strings[11]);
                                // Migration only runs when getPort() is at most 674; above that,
                                // the first phase ends after the type check.
                                if (database.getPort() <= 674) {
                                    // Default version, kept when the server check fails, when the
                                    // lookup fails with a handled error, or when it yields
                                    // nothing.
                                    String version = strings[12];
                                    if (DatabaseConnector.Companion.isServerDriver(database.getDebugLoggerService().getSettings().getServerName())) {
                                        try {
                                            try {
                                                // The session is published in current() only while
                                                // the query runs and is removed in the finally
                                                // block, even when opening or querying fails.
                                                Database db = database.openSession(false);
                                                database.current().set(db);
                                                Closeable dbResource = (Closeable) db;
                                                Throwable dbFailure = null;
                                                try {
                                                    ResultSet rs = db.prepare(strings[13]).executeQuery();
                                                    String res;
                                                    // A missing row and a failing getString both end as
                                                    // null, which the next step replaces with the
                                                    // default entry.
                                                    if (rs.next()) {
                                                        String column;
                                                        try {
                                                            column = rs.getString(1);
                                                        } catch (SQLException e) {
                                                            column = null;
                                                        }
                                                        res = column;
                                                    } else {
                                                        res = null;
                                                    }
                                                    // Fall back to a default when the query yields nothing.
                                                    if (res == null) {
                                                        res = strings[14];
                                                    }
                                                    version = res;
                                                } catch (Throwable t) {
                                                    dbFailure = t;
                                                    throw t;
                                                } finally {
                                                    CloseableKt.closeFinally(dbResource, dbFailure);
                                                }
                                            } catch (SQLException e) {
                                                // When handleError returns true, the error is
                                                // absorbed and the version keeps its default;
                                                // otherwise it is rethrown to the catch below, which
                                                // prints the stack trace and still proceeds to
                                                // migration.
                                                if (!database.handleError(e)) {
                                                    throw e;
                                                }
                                            } finally {
                                                database.current().remove();
                                            }
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Nine queries for main tables and three for the HISTORY table
                                    // are passed, with the resolved version, to migrateTable;
                                    // dialects that are neither main nor HISTORY are skipped.
                                    String[] mainQueries = {strings[15], strings[16], strings[17], strings[18], strings[19],
                                            strings[20], strings[21], strings[22], strings[23]};
                                    String[] auxiliaryQueries = {strings[24], strings[25], strings[26]};
                                    try {
                                        for (SqlDialect tableSuffix : SqlDialect.all()) {
                                            if (tableSuffix.isMain()) {
                                                DatabaseConnector.migrateTable(database, mainQueries, stmt, tableSuffix, version);
                                            } else if (tableSuffix == SqlDialect.HISTORY) {
                                                DatabaseConnector.migrateTable(database, auxiliaryQueries, stmt, tableSuffix, version);
                                            }
                                        }
                                    } catch (SQLException e) {
                                        // A SQLException from any table ends the loop for all
                                        // remaining dialects and is logged here rather than
                                        // rethrown.
                                        DebugLogger.logError$default(database.getDebugLoggerService(), e, 0, 2, null);
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            statementFailure = t;
                            throw t;
                        } finally {
                            AutoCloseableKt.closeFinally(statementResource, statementFailure);
                        }
                    } catch (Throwable t) {
                        connectionFailure = t;
                        throw t;
                    } finally {
                        AutoCloseableKt.closeFinally(connectionResource, connectionFailure);
                    }
                }
            } catch (Exception e) {
                // Any Exception from the first phase, including a failure to open the connection,
                // goes to handleError and does not stop the second phase.
                database.handleError((Throwable) e);
            }

            try {
                if (!skipMigration) {
                    try {
                        // A new session, separate from the connection above, is published in
                        // current() while ensureColumn runs and removed afterward in the finally
                        // block.
                        Database db = database.openSession(false);
                        database.current().set(db);
                        Closeable dbResource = (Closeable) db;
                        Throwable dbFailure = null;
                        try {
                            // Each call passes three table entries and two false flags; a failure
                            // in the first call skips the second.
                            db.ensureColumn(strings[27], strings[28], strings[29], false, false);
                            db.ensureColumn(strings[30], strings[31], strings[32], false, false);
                        } catch (Throwable t) {
                            dbFailure = t;
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(dbResource, dbFailure);
                        }
                    } catch (SQLException e) {
                        // An unabsorbed SQLException is rethrown to the outer catch, which passes
                        // it to handleError a second time.
                        if (!database.handleError(e)) {
                            throw e;
                        }
                    } finally {
                        database.current().remove();
                    }
                }
            } catch (Throwable e) {
                database.handleError(e);
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    private static final void initStrings() {
        // Each entry comes from StringDecoder with its own key; run refers to entries only by
        // position, so inserting one shifts every later index.
        strings = new String[]{StringDecoder.decode("", -1716039939), StringDecoder.decode("", 377035280), StringDecoder.decode("", 1165909102), StringDecoder.decode("", -242843913), StringDecoder.decode("", 1153555392), StringDecoder.decode("", -1664670690), StringDecoder.decode("", 517572351), StringDecoder.decode("", 1842586338), StringDecoder.decode("", -1481167140), StringDecoder.decode("", -609554660), StringDecoder.decode("", 247004862), StringDecoder.decode("", 873486702), StringDecoder.decode("", -1373885700), StringDecoder.decode("", -1974661555), StringDecoder.decode("", 1110339751), StringDecoder.decode("", -2146729388), StringDecoder.decode("", 1771384125), StringDecoder.decode("", 663696404), StringDecoder.decode("", 1603980311), StringDecoder.decode("", -1124405593), StringDecoder.decode("", -1399952535), StringDecoder.decode("", -1789122634), StringDecoder.decode("", -265759661), StringDecoder.decode("", -1136254164), StringDecoder.decode("", -1077642229), StringDecoder.decode("", -1892785045), StringDecoder.decode("", -1419613096), StringDecoder.decode("", 1199272998), StringDecoder.decode("", 1336794844), StringDecoder.decode("", -1892670250), StringDecoder.decode("", 2047215803), StringDecoder.decode("", -653628570), StringDecoder.decode("", 1034516596)};
    }

    static {
        initStrings();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
