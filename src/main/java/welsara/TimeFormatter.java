package welsara;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

/**
 * Writes spans of time for the messages and the debug log.
 */
final class TimeFormatter {
    /**
     * A span in milliseconds, with two decimals.
     */
    public static final String format(double millis) {
        // Locale.ENGLISH keeps a dot as decimal mark: 1.5 gives "1.50", never "1,50".
        return String.format(Locale.ENGLISH, "%.2f", millis);
    }

    /**
     * A span in its units; compact keeps the largest unit only.
     */
    public static final String format(@NotNull Numbers numbers, long millis, boolean compact) {
        String text = numbers.format(millis);
        // Cuts at the first space, so "3d 4h" gives "3d"; text without a space is kept whole.
        return compact ? StringsKt.substringBefore(text, ' ', text) : text;
    }

    public static String format$default(Numbers numbers, long millis, boolean compact, int mask, Object marker) {
        // Bit 2 means compact was not given, so it falls back to false.
        if ((mask & 2) != 0) {
            compact = false;
        }
        return format(numbers, millis, compact);
    }

    private TimeFormatter() {
    }
}
