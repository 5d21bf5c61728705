/*
 * Millisecond clock source for HikariCP built on System.currentTimeMillis: timestamps are
 * wall-clock milliseconds, and elapsed times are plain differences between them. Nanosecond
 * results are these millisecond values scaled up, so their resolution is never finer than a
 * millisecond.
 */
package welsara;

import java.util.concurrent.TimeUnit;
import com.zaxxer.hikari.util.ClockSource;

final class NullOsAdapter implements ClockSource {

    public NullOsAdapter() {
    }

    @Override
    public long currentTime0() {
        return System.currentTimeMillis();
    }

    @Override
    public long elapsedMillis0(long timestamp) {
        return currentTime0() - timestamp;
    }

    @Override
    public long elapsedMillis0(long start, long end) {
        return end - start;
    }

    @Override
    public long elapsedNanos0(long timestamp) {
        // Example: a timestamp 5 ms in the past gives 5,000,000 ns.
        return TimeUnit.MILLISECONDS.toNanos(elapsedMillis0(timestamp));
    }

    @Override
    public long elapsedNanos0(long start, long end) {
        return TimeUnit.MILLISECONDS.toNanos(elapsedMillis0(start, end));
    }

    @Override
    public long plusMillis0(long value, long other) {
        return value + other;
    }

    @Override
    public long toMillis0(long time) {
        // Timestamps are already in milliseconds, so no conversion is needed.
        return time;
    }

    @Override
    public long toNanos0(long time) {
        return TimeUnit.MILLISECONDS.toNanos(time);
    }

    @Override
    public TimeUnit getSourceTimeUnit0() {
        return TimeUnit.MILLISECONDS;
    }
}
