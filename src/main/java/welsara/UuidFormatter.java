package welsara;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Writes a UUID in its compact form: 32 hexadecimal digits, without dashes.
 */
final class UuidFormatter {
    protected static final UuidFormatter INSTANCE = new UuidFormatter();

    public final String format(@NotNull UUID uuid) {
        return this.format(uuid.toString());
    }

    public final String format(@NotNull String uuid) {
        // Accepts dashed or plain text; dashes are removed, then letters lowercased, and no length
        // check is made.
        return uuid.replace("-", "").toLowerCase();
    }
}
