package welsara;

import java.util.concurrent.TimeUnit;

final class NullOsAdapter implements OsAdapter {

    public NullOsAdapter() {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long millisSince(long timestamp) {
        return currentTimeMillis() - timestamp;
    }

    @Override
    public long millisBetween(long start, long end) {
        return end - start;
    }

    @Override
    public long nanosSince(long timestamp) {
        return TimeUnit.MILLISECONDS.toNanos(millisSince(timestamp));
    }

    @Override
    public long nanosBetween(long start, long end) {
        return TimeUnit.MILLISECONDS.toNanos(millisBetween(start, end));
    }

    @Override
    public long add(long value, long other) {
        return value + other;
    }
}
