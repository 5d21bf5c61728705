package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * What the history lines of an entry show.
 */
final class Formats {
    /**
     * Whether the entry's line tells if it still holds: only a temporary entry can lapse.
     */
    public static final boolean needsSuffix(@NotNull PlayerData entry) {
        // Permanent entries never get the still-active suffix.
        return entry.isTemporary();
    }

    private Formats() {
    }
}
