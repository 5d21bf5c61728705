/*
 * Holds a regular expression as its source text and flag bits, both plain fields that survive Java
 * serialization. newMatcher compiles them with Pattern.compile on each call and wraps the result
 * in a Kotlin Regex.
 */
package welsara;

import java.io.Serializable;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import kotlin.text.Regex;

/**
 * Serializable form of a regular expression: its source and its flags.
 */
final class SerializablePattern implements Serializable {
    private final String pattern;
    private final int flags;

    private static final long SERIAL_VERSION;

    protected static final NullValue EMPTY;

    private static String[] strings;

    static {
        SERIAL_VERSION = 0L;
        initStrings();
        // Built after initStrings, so the string table is already filled when this runs.
        EMPTY = new NullValue(null);
    }

    private final Object newMatcher() {
        final Pattern compiledPattern = Pattern.compile(this.pattern, this.flags);
        return new Regex(compiledPattern);
    }

    public SerializablePattern(final @NotNull String source, final int flags) {
        this.pattern = source;
        this.flags = flags;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decode("",
                212603549), StringCipher.decode("", -1808902902)};
    }
}
