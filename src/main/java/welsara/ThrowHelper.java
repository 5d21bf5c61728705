/*
 * Exception helpers: fail() always throws NotImplementedError and is typed Void so it can be used
 * as an expression; unsupportedOperation returns, rather than throws, an exception whose message
 * is the enum value's text.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.NotImplementedError;

final class ThrowHelper {
    @NotNull
    public static final Void fail() {
        throw new NotImplementedError();
    }

    @NotNull
    public static final UnsupportedOperationException unsupportedOperation(@NotNull Enum value) {
        return new UnsupportedOperationException(value.toString());
    }
}
