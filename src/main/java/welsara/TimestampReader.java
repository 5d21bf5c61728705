package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

/**
 * Reads a time column of another plug-in's table, in the time zone it was written in.
 */
final class TimestampReader {
    protected static final TimestampReader INSTANCE = new TimestampReader();

    public final Timestamp read(@NotNull ResultSet set, @NotNull String column, boolean nullable, @NotNull TimeZone zone) throws SQLException {
        // The calendar makes the driver read the value in the given zone rather than in the JVM's
        // default zone.
        Timestamp time = set.getTimestamp(column, Calendar.getInstance(zone));
        // A null column gives the epoch unless nullable is true.
        return time == null && !nullable ? new Timestamp(0L) : time;
    }
}
