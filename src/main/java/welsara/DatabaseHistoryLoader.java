/*
 * Copies punishment records from another database into the plugin's Database. execute first
 * imports rows in batches, building each query as sqlStatements[0] + batch size + sqlStatements[1]
 * + offset. It stops at the first batch that returns no rows and sleeps for the batch delay
 * between batches. Only when migration is true does it then run one more query and add its rows,
 * using a different set of columns. Every statement and result set goes through closeFinally, so
 * each is closed even when a call throws.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jdk7.AutoCloseableKt;

public final class DatabaseHistoryLoader extends Importer {
    /**
     * Indexes 0 and 1 build the batch query, 2 is the migration query, 3 is the null-check
     * message, 4 to 8 and 9 to 13 are the columns read by the two loaders, 14 to 16 form the
     * warning, and 17 goes to the Importer constructor.
     */
    private static String[] sqlStatements;

    static {
        initStrings();
    }

    @Override
    public void execute(@NotNull String key, @NotNull Connection conn, @NotNull Database database, boolean migration) throws IOException,
            InterruptedException, SQLException {
        // Batched rows are always imported before the migration-only rows.
        importBatches(conn, database);
        loadRows(migration, conn, database);
    }

    // Reads the rows batch by batch until an empty batch is returned
    private final void importBatches(Connection connection, Database database) throws InterruptedException, SQLException {
        // The offset grows by the batch size each pass. With a size of 500, the queries use
        // offsets 0, 500, 1000 and so on, until a batch yields zero rows.
        int batchOffset = 0;
        while (true) {
            AutoCloseable closeable = connection.prepareStatement(sqlStatements[0] + getBatchSize() + sqlStatements[1] + batchOffset);
            int i1 = 0;
            int i2 = 0;
            Throwable e = (Throwable) null;
            try {
                PreparedStatement statement = (PreparedStatement) closeable;
                int i3 = 0;
                // The count includes rows that failed to import, so a batch whose rows all fail
                // still moves on to the next batch. Returning here still closes the statement
                // through the finally block.
                if (processResults(statement, database) == 0) {
                    return;
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e1) {
                e = e1;
                throw e1;
            } finally {
                AutoCloseableKt.closeFinally(closeable, e);
            }
            batchOffset += getBatchSize();
            // An interrupt during this pause ends the import with InterruptedException, which
            // propagates out of execute.
            Thread.sleep(getBatchDelay());
        }
    }

    private final void loadRows(boolean migration, Connection connection, Database database) throws IOException, SQLException {
        // When migration is false, this method does nothing.
        if (migration) {
            AutoCloseable closeable = (AutoCloseable) connection.prepareStatement(sqlStatements[2]);
            int i = 0;
            int i1 = 0;
            Throwable e = (Throwable) null;
            try {
                PreparedStatement statement = (PreparedStatement) closeable;
                int i2 = 0;
                // execute returns true only when the first result is a ResultSet. Otherwise no
                // rows are added.
                if (statement.execute()) {
                    Intrinsics.checkNotNull(statement, sqlStatements[3]);
                    ResultSet resultSet = statement.getResultSet();
                    int i3 = 0;
                    AutoCloseable closeable1 = (AutoCloseable) resultSet;
                    int i4 = 0;
                    int i5 = 0;
                    Throwable e1 = (Throwable) null;
                    try {
                        ResultSet set = (ResultSet) closeable1;
                        int i6 = 0;
                        while (resultSet.next()) {
                            ResultSet set1 = resultSet;
                            int i7 = 0;
                            Importer.addPunishment(this, database, null, set1.getString(sqlStatements[4]), set1.getLong(sqlStatements[5]),
                                    set1.getLong(sqlStatements[6]), set1.getString(sqlStatements[7]), null, null,
                                    set1.getString(sqlStatements[8]), null, null, 1728, null);
                        }
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable e2) {
                        e1 = e2;
                        throw e2;
                    } finally {
                        AutoCloseableKt.closeFinally(closeable1, e1);
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e1) {
                e = e1;
                throw e1;
            } finally {
                AutoCloseableKt.closeFinally(closeable, e);
            }
        }
    }

    private final int processResults(PreparedStatement prepStmt, Database database) throws SQLException {
        int count = 0;
        // Returns 0 when the statement produced no ResultSet or the ResultSet was empty, and the
        // caller uses 0 as its stop signal.
        if (prepStmt.execute()) {
            ResultSet resultSet = prepStmt.getResultSet();
            int i1 = 0;
            AutoCloseable closeable = (AutoCloseable) resultSet;
            int i2 = 0;
            int i3 = 0;
            Throwable e = (Throwable) null;
            try {
                ResultSet set = (ResultSet) closeable;
                int i4 = 0;
                while (resultSet.next()) {
                    ResultSet set1 = resultSet;
                    int i5 = 0;
                    int i6 = count;
                    // count is raised before the import attempt, so it counts rows read, not rows
                    // stored.
                    count++;
                    try {
                        Importer.addPunishment(this, database, set1.getString(sqlStatements[9]), set1.getString(sqlStatements[10]),
                                set1.getLong(sqlStatements[11]), set1.getLong(sqlStatements[12]), set1.getString(sqlStatements[13]),
                                null, null, null, null, null, 1984, null);
                    } catch (Exception ex) {
                        // A failing row is logged with one of its column values and passed to the
                        // connector's handleError, and the loop continues with the next row.
                        getLogger().warning(sqlStatements[14] + set1.getString(sqlStatements[15]) + sqlStatements[16]);
                        getConnector().handleError(ex);
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable e1) {
                e = e1;
                throw e1;
            } finally {
                AutoCloseableKt.closeFinally(closeable, e);
            }
        }
        return count;
    }

    public DatabaseHistoryLoader(@NotNull PluginHost context) {
        // This uses sqlStatements[17], which is already set because the static initializer runs
        // before any constructor.
        super(context, sqlStatements[17], null, 0, 0L, 28, null);
    }

    private static final void initStrings() {
        sqlStatements = new String[]{StringDecoder.decode("",
                338301676), StringDecoder.decode("", 237736093),
                StringDecoder.decode("",
                -1375572554), StringDecoder.decode("", -383473735), StringDecoder.decode("", -28505458),
                StringDecoder.decode("", 600934029),
                StringDecoder.decode("", 1794774121),
                StringDecoder.decode("", -1512790034), StringDecoder.decode("", 1448910569),
                StringDecoder.decode("", 514793957), StringDecoder.decode("", -1417531077),
                StringDecoder.decode("", 783756010),
                StringDecoder.decode("", 1062814860),
                StringDecoder.decode("", 1496917257),
                StringDecoder.decode("",
                -1542752946), StringDecoder.decode("", 601846929),
                StringDecoder.decode("",
                1616527676), StringDecoder.decode("", -516164385)};
    }
}
