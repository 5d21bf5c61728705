/*
 * Imports bans from a source table into the session. A first query reads player bans row by row
 * and builds a ban record for each. A record is added and counted only when the session has no
 * punishment for that target, and an entry task runs for every row whose target resolves. When IP
 * bans are requested, a second query on the same table feeds address bans to insertIfAbsent, which
 * also receives the IP ban counter. Result sets and statements are closed innermost first through
 * closeFinally.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import kotlin.text.StringsKt;
import kotlin.jdk7.AutoCloseableKt;

public final class HistoryImporter
extends Importer {
    /**
     * Set once by the static initializer; holds query fragments, column names, log texts and
     * constructor arguments, addressed by index.
     */
    private static String[] messages;
    private static final void initMessages() {
        messages = new String[]{StringDecoder.decode("", 51612359),
                StringDecoder.decode("", 1158265103),
                StringDecoder.decode("", 1183238202), StringDecoder.decode("", 707327207),
                StringDecoder.decode("", -252499064),
                StringDecoder.decode("", -1289015639),
                StringDecoder.decode("", 58578702),
                StringDecoder.decode("", 1854902673),
                StringDecoder.decode("", -54836818),
                StringDecoder.decode("", 2147152336), StringDecoder.decode("", 2013714595),
                StringDecoder.decode("", 1561533488), StringDecoder.decode("", -1405075592),
                StringDecoder.decode("", -749880506),
                StringDecoder.decode("", 440296988),
                StringDecoder.decode("", 2118793223),
                StringDecoder.decode("", 154773969), StringDecoder.decode("", -240766665),
                StringDecoder.decode("", 760963956),
                StringDecoder.decode("", 1577274033),
                StringDecoder.decode("", 2068793206),
                StringDecoder.decode("", -1282886376),
                StringDecoder.decode("", 1408913620),
                StringDecoder.decode("", 1636589998),
                StringDecoder.decode("", 932576889),
                StringDecoder.decode("", 254239342)};
    }

    @Override
    public boolean matchesTableName(@NotNull String table) {
        // Accepts the superclass's table names plus messages[0], compared ignoring case.
        return super.matchesTableName(table) || StringsKt.equals(table, messages[0], true);
    }

    @Override
    public void execute(@NotNull String importSource, @NotNull Connection connection, @NotNull Database session, boolean includeIpBans) throws IOException, SQLException {
        // The query text is built by placing getTableName between two stored fragments.
        PreparedStatement preparedStatement = connection.prepareStatement(messages[1] + this.getTableName() + messages[2]);
        // Keeps a handle on the first statement because preparedStatement is reassigned for the IP
        // ban query; the outer finally closes this first statement and the inner one closes the
        // second.
        AutoCloseable autoCloseable = preparedStatement;
        Throwable throwable = null;
        try {
            // execute returns false when the statement yields no result set; the player bans are
            // then skipped, but the IP ban step may still run.
            if (preparedStatement.execute()) {
                ResultSet resultSet = preparedStatement.getResultSet();
                AutoCloseable resultCloseable = resultSet;
                Throwable resultThrowable = null;
                try {
                    while (resultSet.next()) {
                        String target = resultSet.getString(messages[4]);
                        String executor = resultSet.getString(messages[5]);
                        String reason = resultSet.getString(messages[6]);
                        // Timestamps are scaled by 1000, so a stored 60 becomes 60000.
                        long start = resultSet.getLong(messages[7]) * 1000L;
                        long end = resultSet.getLong(messages[8]) * 1000L;
                        String normalizedTarget = this.resolveUuid(target);
                        PlayerData player = new PlayerData(Mode.BAN, normalizedTarget, null, reason, this.resolveUuid(executor), executor, messages[10], null, start, end, (byte)0, false, false, false, 0L, 31744, null);
                        // A row is added only if the session finds no punishment for the resolved
                        // target; otherwise a warning names the raw target and nothing is counted.
                        if (Database.findPunishment$default(session, normalizedTarget, null, null, null, false, false, 62, null) == null) {
                            session.add(player);
                            this.getEntryCounter().incrementAndGet();
                        } else {
                            this.getLogger().warning(messages[11] + target);
                        }
                        // Runs after the duplicate check, so a skipped row still enqueues; run is
                        // called directly, so the task executes on this thread before the next row
                        // is read.
                        if (normalizedTarget == null) continue;
                        PluginHost host = this.getPlugin();
                        EnqueueEntryTask enqueueEntryTask = new EnqueueEntryTask(host, target, normalizedTarget, messages[13]);
                        enqueueEntryTask.run();
                    }
                }
                catch (Throwable failure) {
                    resultThrowable = failure;
                    throw failure;
                }
                finally {
                    AutoCloseableKt.closeFinally(resultCloseable, resultThrowable);
                }
            }
            // Returning here still runs the outer finally, which closes the first statement.
            if (!includeIpBans) {
                return;
            }
            this.getLogger().info(messages[14]);
            preparedStatement = connection.prepareStatement(messages[15] + this.getTableName() + messages[16]);
            PreparedStatement secondStatement = preparedStatement;
            Throwable secondThrowable = null;
            try {
                if (preparedStatement.execute()) {
                    ResultSet ipBanRows = preparedStatement.getResultSet();
                    Throwable secondResultThrowable = null;
                    try {
                        while (ipBanRows.next()) {
                            String address = ipBanRows.getString(messages[18]);
                            String executor = ipBanRows.getString(messages[19]);
                            String reason = ipBanRows.getString(messages[20]);
                            long start = ipBanRows.getLong(messages[21]) * 1000L;
                            long end = ipBanRows.getLong(messages[22]) * 1000L;
                            // Unlike the player rows, these carry an address and no target UUID,
                            // set a different flag and mask, and pass both counters, leaving the
                            // presence check and counting to insertIfAbsent.
                            this.insertIfAbsent(session, new PlayerData(Mode.BAN, null, address, reason, this.resolveUuid(executor), executor, messages[23], null, start, end, (byte)0, false, true, false, 0L, 27648, null), this.getEntryCounter(), this.getIpBanCounter());
                        }
                    }
                    catch (Throwable failure) {
                        secondResultThrowable = failure;
                        throw failure;
                    }
                    finally {
                        AutoCloseableKt.closeFinally(ipBanRows, secondResultThrowable);
                    }
                }
            }
            catch (Throwable failure) {
                secondThrowable = failure;
                throw failure;
            }
            finally {
                AutoCloseableKt.closeFinally(secondStatement, secondThrowable);
            }
        }
        catch (Throwable failure) {
            throwable = failure;
            throw failure;
        }
        finally {
            AutoCloseableKt.closeFinally(autoCloseable, throwable);
        }
    }

    public HistoryImporter(@NotNull PluginHost pluginHost) {
        super(pluginHost, messages[24], messages[25], 0, 0L, 24, null);
    }

    static {
        HistoryImporter.initMessages();
    }
}
