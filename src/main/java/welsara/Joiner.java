/*
 * Joins an array's elements with the given separator and no prefix or suffix. Limit -1 means no
 * truncation, so the "..." marker never appears; for example, {a, b} with ", " gives "a, b".
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class Joiner {
    public final String join(@NotNull Object[] args, @NotNull String pattern) {
        return ArraysKt.joinToString(args, pattern, "", "", -1, "...", null);
    }

    public Joiner(DefaultConstructorMarker marker) {
    }
}
