/*
 * Formats a pattern with arguments by delegating to one shared Joiner built with null.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class Messages {
    protected static final Joiner FORMATTER = new Joiner(null);

    public static final String format(@NotNull Object[] args, @NotNull String pattern) {
        return FORMATTER.join(args, pattern);
    }
}
