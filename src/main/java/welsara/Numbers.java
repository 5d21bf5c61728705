package welsara;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

/**
 * Reads and writes durations: a number of milliseconds, or numbers each followed by a unit
 * (s, m, h, d, w, mo, y), as in {@code 7d} or {@code 1h30m}.
 */
final class Numbers {
    protected static final Numbers parser = new Numbers();
    /**
     * "mo" is tried before the single letters, so "1mo" is a month and not a minute followed by a
     * stray "o". With no unit, the number is milliseconds.
     */
    private static final Pattern PART = Pattern.compile("(\\d+(?:\\.\\d+)?)(mo|[smhdwy]?)");
    private static final String[] UNITS = {"mo", "y", "w", "d", "h", "m", "s", ""};
    private static final long[] MILLIS = {2592000000L, 31536000000L, 604800000L, 86400000L, 3600000L, 60000L, 1000L, 1L};

    /**
     * The duration in milliseconds, or the fallback where the text is not one.
     */
    public final double parseOr(@Nullable String text, double fallback) {
        if (text == null) {
            return fallback;
        }
        // Spaces are dropped and the text is lower-cased, so "1H 30M" reads the same as "1h30m".
        String value = text.replace(" ", "").toLowerCase();
        Matcher matcher = PART.matcher(value);
        double total = 0.0;
        int end = 0;
        // Each part must start right where the last one ended. For example, "1h30m" gives 3600000
        // + 1800000 = 5400000, and "1.5h" gives 5400000 too.
        while (matcher.lookingAt()) {
            double amount = Double.parseDouble(matcher.group(1));
            for (int i = 0; i < UNITS.length; ++i) {
                if (UNITS[i].equals(matcher.group(2))) {
                    total += amount * MILLIS[i];
                }
            }
            end = matcher.end();
            matcher.region(end, value.length());
        }
        // No part at all, or text left over after the last part, as in "5x", gives the fallback.
        return end == 0 || end != value.length() ? fallback : total;
    }

    public final String format(long millis) {
        StringBuilder builder = new StringBuilder();
        // Negatives count as zero. Time under a second is dropped: 90061000 gives "1d 1h 1m 1s",
        // and 500 gives "0s".
        long left = Math.max(0L, millis);
        long[] parts = {TimeUnit.MILLISECONDS.toDays(left), TimeUnit.MILLISECONDS.toHours(left) % 24L,
                TimeUnit.MILLISECONDS.toMinutes(left) % 60L, TimeUnit.MILLISECONDS.toSeconds(left) % 60L};
        String[] units = {"d", "h", "m", "s"};
        for (int i = 0; i < parts.length; ++i) {
            if (parts[i] > 0L) {
                builder.append(builder.length() > 0 ? " " : "").append(parts[i]).append(units[i]);
            }
        }
        return builder.length() > 0 ? builder.toString() : "0s";
    }
}
