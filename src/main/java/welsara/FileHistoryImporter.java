/*
 * Imports ban records from a JSON file into the punishment database. execute reads the file as
 * UTF-8 lines, joins them with ", " and parses the text as one JSON array. importRecords then
 * walks that array object by object, building a BAN PlayerData for each and adding it unless the
 * target already has a punishment. A record that throws is logged with its raw JSON and passed to
 * the connector's error handler, and the loop moves on to the next record.
 */
package welsara;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import kotlin.text.Charsets;

public final class FileHistoryImporter extends Importer {
    private final void importRecords(final JSONArray records, final Database database)
    {
        // element and name outlive each iteration, so when a record fails early the error log
        // shows the values left by the previous record.
        JSONObject element = null;
        String name = this.strings[3];
        for (final Object next : records) {
            try {
                // A null array entry is turned into an exception so the catch below logs it and
                // the loop continues.
                if (next == null) {
                    throw new NullPointerException(this.strings[4]);
                }
                element = (JSONObject)next;
                final String value = (String)element.get(this.strings[5]);
                final String target = (String)element.get(this.strings[6]);
                // The start time comes from dateFormat; an unparsable date throws and ends up in
                // the catch.
                final Date parse = this.dateFormat.parse((String)element.get(this.strings[7]));
                Intrinsics.checkNotNull(parse, this.strings[8]);
                final long time = parse.getTime();
                final String s = (String)element.get(this.strings[9]);
                // Records without this field are dropped silently, before any add or queue step
                // and without a log entry.
                if (s == null) {
                    continue;
                }
                name = SectionSign.strip((CharSequence)s);
                final String obj = (String)element.get(this.strings[10]);
                // An end value equal to strings entry 11 gives 0; any other value is parsed into
                // epoch milliseconds.
                final long n2 = Intrinsics.areEqual(obj, this.strings[11]) ? 0L : this.dateFormat.parse(obj).getTime();
                final String rawReason = (String)element.get(this.strings[12]);
                final String banReason = (rawReason == null) ? this.strings[13] : rawReason;
                final String playerName = target;
                final String reasonText = banReason;
                final String processedTarget = this.resolveUuid(name);
                final String originalTarget = name;
                final String serverScope = this.strings[14];
                final long startDate = time;
                final long endDate = n2;
                final PlayerData entry = new PlayerData(Mode.BAN, playerName, null, (CharSequence)reasonText, processedTarget, originalTarget, serverScope, null, startDate, endDate, (byte)0, false, false, false, 0L, 31744, null);
                // The duplicate check looks only at target; when it finds a punishment the entry
                // is logged instead of added and the counter stays unchanged.
                if (Database.findPunishment$default(database, target, null, null, null, false, false, 62, null) == null) {
                    database.add(entry);
                    this.getEntryCounter().incrementAndGet();
                }
                else {
                    this.getLogger().warning(this.strings[15] + entry);
                }
                // Queueing happens after the add-or-skip decision, so a record skipped as a
                // duplicate is still queued when both fields are present.
                if (value == null || target == null) {
                    continue;
                }
                new EnqueueEntryTask(this.getPlugin(), value, target, null).run();
            }
            catch (Exception ex) {
                this.logRecordError(this.getTableName(), name, element, ex);
            }
        }
    }
    
    /**
     * Logs the table and record name, then the record's JSON, or null when no record was read yet,
     * and passes the exception to the connector.
     */
    private final void logRecordError(final String tableName, final String name, final JSONObject element, final Exception e) {
        this.getPlugin().getLogger().warning(this.strings[16] + tableName + this.strings[17] + name + this.strings[18]);
        this.getPlugin().getLogger().warning((element != null) ? element.toJSONString() : null);
        this.getConnector().handleError(e);
    }
    
    @Override
    public void execute(@NotNull final String serverScope, @NotNull final Connection connection, @NotNull final Database database, final boolean b) throws IOException, SQLException {
        final File input = this.file;
        final Charset e = Charsets.UTF_8;
        // InputStreamReader is never a BufferedReader, so the check below always takes the
        // wrapping branch with this 8192-char buffer.
        final int n = 8192;
        final InputStream in = new FileInputStream(input);
        final Reader decoder = new InputStreamReader(in, e);
        BufferedReader bufferedReader;
        if (decoder instanceof BufferedReader) {
            bufferedReader = (BufferedReader)decoder;
        }
        else {
            bufferedReader = new BufferedReader(decoder, n);
        }
        final BufferedReader o = bufferedReader;
        Throwable t = null;
        try {
            // The whole file is held in memory as one string; JSONValue.parse returns null for
            // text it cannot parse, which the next check turns into an exception.
            final Object parsedJson = JSONValue.parse(CollectionsKt.joinToString(StringHolder.readAll(o), ", ", "", "", -1, "...", null));
            if (parsedJson == null) {
                throw new NullPointerException(this.strings[2]);
            }
            // The cast needs a top-level array; a JSON object there throws ClassCastException.
            this.importRecords((JSONArray)parsedJson, database);
        }
        catch (Throwable t2) {
            t = t2;
            throw t2;
        }
        finally {
            // closeFinally closes the reader and, if reading failed, adds a close failure as
            // suppressed to the original error.
            CloseableKt.closeFinally(o, t);
        }
    }
    
    @Override
    public boolean isAvailable() {
        return false;
    }
    
    @Override
    public boolean matchesTableName(@NotNull final String value) {
        // Matches the parent rule or a name containing either of two strings entries, compared
        // case-sensitively.
        return super.matchesTableName(value) || StringsKt.contains(value, this.strings[0], false) || StringsKt.contains(value, this.strings[1], false);
    }
    
    public FileHistoryImporter(@NotNull final PluginHost pluginHost) {
        super(pluginHost, strings[19], null, 0, 0L, 28, null);
        this.file = new File(this.strings[20]);
        this.dateFormat = new SimpleDateFormat(this.strings[21]);
    }
    
    private static void initStrings() {
        strings = new String[] { StringDecoder.decode("", -159278988), StringDecoder.decode("", 533680553), StringDecoder.decode("", -1331193360), StringDecoder.decode("", 2021015656), StringDecoder.decode("", 2114650344), StringDecoder.decode("", -1164069839), StringDecoder.decode("", 196035621), StringDecoder.decode("", -1976392385), StringDecoder.decode("", 1808676981), StringDecoder.decode("", 1610652219), StringDecoder.decode("", 1034440365), StringDecoder.decode("", -1996338997), StringDecoder.decode("", 110865985), StringDecoder.decode("", 1022788452), StringDecoder.decode("", 1238784737), StringDecoder.decode("", 1217987921), StringDecoder.decode("", 1873747153), StringDecoder.decode("", 667775305), StringDecoder.decode("", 1782841517), StringDecoder.decode("", 1245383834), StringDecoder.decode("", -711582645), StringDecoder.decode("", 1461523037) };
    }
    
    private final DateFormat dateFormat;
    private final File file;
    private static String[] strings;
    static {
        initStrings();
    }
}
