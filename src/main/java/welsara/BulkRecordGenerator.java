/*
 * Fills the database with a batch of randomly generated ban records and reports progress to the
 * invoking task. generate first appends count random UUIDs to the caller's uuids list. It then
 * builds one PlayerData per UUID into the records list, using four percentage chances. Finally it
 * inserts every record and reports the elapsed time. Indexes 0 to count-1 of uuids are read back,
 * so entries already in the list are used before the new ones.
 */
package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BulkRecordGenerator extends Lambda implements Function1 {
    /**
     * Task that receives the progress messages and supplies the debug logger.
     */
    protected final HistoryTask output;

    protected final int count;
    protected final List uuids;
    protected final RandomDelay random;
    /**
     * Each chance is a percentage compared with nextInt(100), so 0 never hits and 100 or more
     * always hits.
     */
    protected final int firstChance;
    protected final int secondChance;
    protected final int thirdChance;
    protected final int fourthChance;
    protected final List records;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(Object o) {
        try {
        generate((Database) o);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }

    public final void generate(@NotNull Database database) throws IOException, SQLException {
        // A placeholder database cannot store records, so the user is told and nothing is
        // generated.
        if (database.isPlaceholder()) {
            PlayerCommands.sendMessage(output, (CharSequence) Message.DATABASE_UNAVAILABLE);
            return;
        }

        int k = count;

        for (int f = 0; f < k; ++f) {
            uuids.add(new UUID(random.nextLong(), random.nextLong()).toString());
        }

        PlayerCommands.sendMessage(output, (CharSequence) CharUtil.prefixed(SectionSign.PREFIX, strings[0]));

        // start is the creation time of every record and the base for expiry times and for the
        // elapsed-time report.
        long start = database.getTime();

        k = count;

        for (int f = 0; f < k; ++f) {
            String uuid = (String) uuids.get(f);
            // Each flag uses a fresh roll; with firstChance 30, a roll of 12 marks the record
            // banned and a roll of 45 does not.
            int roll = random.nextInt(100);
            boolean banned = (roll < firstChance);
            roll = random.nextInt(100);
            boolean active = (roll < secondChance);
            boolean softwareBan;
            int hit;
            // The third roll is made only for active records when thirdChance is positive. Other
            // records never get the software-ban octet and use one fewer random number.
            if (active && thirdChance > 0) {
                roll = random.nextInt(100);
                hit = (roll < thirdChance) ? 1 : 0;
            } else {
                hit = 0;
            }

            softwareBan = hit != 0;
            roll = random.nextInt(100);
            boolean permanent = (roll < fourthChance);
            boolean temporary = !permanent;

            long until;
            // Banned records get until 0. Others expire between start+300000000 and
            // start+1299999999. Permanent ones are reset to a time from start-9999999 up to start,
            // already past. The larger draw is still taken first.
            if (banned) {
                until = 0L;
            } else {
                until = start + 300000000L + random.nextInt(1000000000);
                if (permanent) {
                    until = start - random.nextInt(10000000);
                }
            }

            // Each octet is 2 to 253, so no position is 0, 1, 254 or 255.
            int octet1 = random.nextInt(252) + 2;
            int octet2 = random.nextInt(252) + 2;
            int octet3 = random.nextInt(252) + 2;
            String lastOctet = String.valueOf(random.nextInt(252) + 2);
            // Active software-ban records put strings[1] in place of the numeric last octet.
            if (active && softwareBan) {
                lastOctet = strings[1];
            }

            String ip = new StringBuilder().append(octet1).append('.').append(octet2).append('.').append(octet3).append('.')
                    .append(lastOctet).toString();
            // Apart from uuid, ip, start, until, active and temporary, every record gets the same
            // fixed strings and constants.
            PlayerData record = new PlayerData(Mode.BAN, uuid, ip, strings[2], strings[3], strings[4], strings[5], strings[6], start, until, (byte) 0, false, active, temporary, 0L, 17408, null);
            records.add(record);
        }

        PlayerCommands.sendMessage(output, (CharSequence) CharUtil.prefixed(SectionSign.PREFIX, strings[7]));

        // Insert all records with the level temporarily set to 0
        byte savedDebugLevel = output.getDebugLogger().getDebugLevel();
        // The level is read before it is lowered so the finally block can restore it.
        output.getDebugLogger().setDebugLevel((byte) 0);

        // The finally block restores the level even when an insert throws, so a failed batch
        // leaves the logger as it was.
        try {
            for (Object element : records) {
                database.add((PlayerData) element);
            }
        } finally {
            output.getDebugLogger().setDebugLevel(savedDebugLevel);
        }
        // end is read after the last insert, so the reported time covers building and inserting
        // the records.
        long end = database.getTime();

        PlayerCommands.sendMessage(output, (CharSequence) (CharUtil.prefixed(SectionSign.PREFIX, strings[8]) + (end - start) + strings[9]));
    }

    BulkRecordGenerator(HistoryTask output, int count, List uuids, RandomDelay random, int firstChance, int secondChance, int thirdChance, int fourthChance, List records) {
        super(1);
        this.output = output;

        this.count = count;
        this.uuids = uuids;
        this.random = random;
        this.firstChance = firstChance;
        this.secondChance = secondChance;
        this.thirdChance = thirdChance;
        this.fourthChance = fourthChance;
        this.records = records;
    }

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", -835115055), StringDecoder.decode("", -855682149), StringDecoder.decode("", -1833308870), StringDecoder.decode("", -463850552), StringDecoder.decode("", 1914584974),
                StringDecoder.decode("", 921828048), StringDecoder.decode("", -1777522950), StringDecoder.decode("", 1910181852), StringDecoder.decode("", -1879953944), StringDecoder.decode("", 156244720)
        };
    }
}
