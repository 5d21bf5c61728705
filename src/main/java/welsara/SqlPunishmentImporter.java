/*
 * Imports bans and mutes from SQL tables into the punishment database. execute calls
 * importPunishmentType once for a ban table and once for a mute table, and each call builds one
 * query tail from the table name and runs two queries through queryAndImport. Each row becomes a
 * PlayerData, may be queued through an EnqueueEntryTask, and can swap its ids when its scope names
 * the table. Errors for one table are caught there, so the other table still imports.
 */
package welsara;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SqlPunishmentImporter extends Importer {
    private final void importPunishmentType(String tableName, final Mode mode, Connection connection, Database database)
    {
        try {
            // The tail mixes the raw and capitalized table name, for example abc and Abc, and ends
            // with a closing quote, so both queries share the same tail.
            String capitalizedTable = StringsKt.capitalize(tableName, Locale.ENGLISH);
            final String whereClause = strings[2] + capitalizedTable + strings[3] + tableName + strings[4] + capitalizedTable + strings[5] + strings[6] + tableName + strings[7] + capitalizedTable + strings[8] + tableName + strings[9] + capitalizedTable + '\'';
            // The first query checks for existing entries before adding; the second adds without that check.
            this.queryAndImport(connection, strings[10] + whereClause, tableName, database, mode, true);
            this.queryAndImport(connection, strings[11] + whereClause, tableName, database, mode, false);
        }
        catch (final Exception ex) {
            // Any failure for this table, including SQL errors, is handed to the connector so
            // execute still runs the other table.
            this.getConnector().handleError(ex);
        }
    }

    private final void queryAndImport(final Connection connection, final String query, final String tableName, final Database database, final Mode mode, final boolean selected) throws IOException, SQLException {
        final PreparedStatement stmt = connection.prepareStatement(query);
        Throwable stmtError = null;
        try {
            final ResultSet rs = stmt.executeQuery();
            Throwable rsError = null;
            try {
                while (rs.next()) {
                    final String source = rs.getString(strings[12]);
                    // The id from this column is resolved through the shared profile cache before
                    // any scope check.
                    String uuid = SharedServices.profileCache.resolve(rs.getString(strings[13]));
                    final String punisherName = rs.getString(strings[14]);
                    final String reason = rs.getString(strings[15]);
                    final String scopeValue = rs.getString(strings[16]);
                    Intrinsics.checkNotNullExpressionValue(scopeValue, strings[17]);
                    if (scopeValue == null) {
                        throw new NullPointerException(strings[18]);
                    }
                    // Lowercasing with Locale.ENGLISH keeps the contains test below independent of
                    // the default locale, such as the Turkish dotless i.
                    final String lowerScope = scopeValue.toLowerCase(Locale.ENGLISH);
                    String altUuid = null;
                    final boolean local = StringsKt.contains(lowerScope, strings[19] + tableName, false);
                    // A scope that refers to this table keeps the looked-up value as the alternate one and resolves the source instead.
                    if (local) {
                        altUuid = uuid;
                        uuid = this.resolveUuid(source);
                    }
                    final long startDate = rs.getLong(strings[20]);
                    // Negative end values are clamped, so -1 is stored as 0.
                    final long endDate = Math.max(rs.getLong(strings[21]), 0L);
                    final String serverName = this.getConnector().getOwnServerName();
                    // The server scope comes from settings and this server's name and is the same
                    // for every row, though it is recomputed per row.
                    final String processServerScope = ServerInfo.resolveServer(this.getDebugLogger().getSettings().getPermissionWorld(), serverName, this.getDebugLogger().getSettings().getServerUuid());
                    // Only the first pass looks for duplicates, using the possibly re-resolved
                    // uuid; a hit logs a warning and skips the add.
                    if (selected && Database.findPunishment$default(database, uuid, null, null, null, false, false, 62, null) != null) {
                        this.getLogger().warning(strings[23] + tableName + strings[24] + uuid);
                    }
                    else {
                        Intrinsics.checkNotNullExpressionValue(reason, strings[22]);
                        // PlayerData receives the local and selected flags, so rows from the
                        // second pass are stored with selected false.
                        final PlayerData playerData = new PlayerData(mode, uuid, altUuid, reason, this.resolveUuid(punisherName), punisherName, processServerScope, serverName, startDate, endDate, (byte)0, false, local, selected, 0L, 19456, null);
                        database.add(playerData);
                        // Only bans raise the entry counter; mutes are added without counting.
                        if (mode == Mode.BAN) {
                            this.getEntryCounter().incrementAndGet();
                        }
                    }
                    // Queueing does not depend on the add, so skipped duplicates are still queued;
                    // rows whose uuid resolved to null are not.
                    if (uuid != null) {
                        final PluginHost host = this.getPlugin();
                        Intrinsics.checkNotNullExpressionValue(source, strings[25]);
                        new EnqueueEntryTask(host, source, uuid, altUuid).run();
                    }
                }
            }
            catch (Throwable t) {
                rsError = t;
                throw t;
            }
            finally {
                // The result set is closed before the statement, each via closeFinally, which
                // attaches close failures as suppressed to the first error.
                AutoCloseableKt.closeFinally(rs, rsError);
            }
        }
        catch (Throwable t2) {
            stmtError = t2;
            throw t2;
        }
        finally {
            AutoCloseableKt.closeFinally(stmt, stmtError);
        }
    }
    
    @Override
    public void execute(@NotNull final String serverScope, @NotNull final Connection connection, @NotNull final Database database, final boolean b) {
        // Bans are imported before mutes; each call catches its own errors.
        this.importPunishmentType(strings[0], Mode.BAN, connection, database);
        this.importPunishmentType(strings[1], Mode.MUTE, connection, database);
    }
    
    public SqlPunishmentImporter(@NotNull final PluginHost pluginHost) {
        super(pluginHost, strings[26], null, 0, 0L, 28, null);
    }
    
    private static void initStrings() {
        strings = new String[] { StringDecoder.decode("", -555796844), StringDecoder.decode("", 1952959285), StringDecoder.decode("", 247542471), StringDecoder.decode("", -2051393869), StringDecoder.decode("", 745330463), StringDecoder.decode("", -95431171), StringDecoder.decode("", 967353669), StringDecoder.decode("", 1958093965), StringDecoder.decode("", -1896409490), StringDecoder.decode("", 1791605053), StringDecoder.decode("", 451094807), StringDecoder.decode("", -1048009861), StringDecoder.decode("", -16764397), StringDecoder.decode("", -748306529), StringDecoder.decode("", 656176699), StringDecoder.decode("", -1374803529), StringDecoder.decode("", -741607272), StringDecoder.decode("", -1651544228), StringDecoder.decode("", -574344562), StringDecoder.decode("", -416082510), StringDecoder.decode("", -288953660), StringDecoder.decode("", -1550068660), StringDecoder.decode("", -912859531), StringDecoder.decode("", -1469981646), StringDecoder.decode("", -1237547223), StringDecoder.decode("", -601938976), StringDecoder.decode("", -738267894) };
    }
    
    private static String[] strings;
    static {
        initStrings();
    }
}
