/*
 * Static helpers that read command arguments from a String array by position. They lower-case
 * every entry, read an optional int or double at an index with a fallback, and pass the three
 * fields of a Stats object to one callback in turn. An index out of range and text that does not
 * parse both give null or the given default instead of an exception.
 */
package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

final class ArgumentParsersKt {
    /**
     * Message table, filled once by the static initializer before any method can run.
     */
    private static String[] strings;

    static {
        ArgumentParsersKt.initStrings();
    }

    /**
     * An empty array gives an empty list; otherwise a new ArrayList is built in array order, with
     * each entry lower-cased using Locale.ENGLISH so the result does not depend on the default
     * locale. A null element throws NullPointerException; for example ["Reload","ALL"] becomes
     * ["reload","all"].
     */
    public static final List toLowerCaseList(@NotNull String[] toLowerCaseList) {
        List list;
        if (toLowerCaseList.length == 0) {
            list = CollectionsKt.emptyList();
        } else {
            Collection collection = new ArrayList(toLowerCaseList.length);
            for (String s : toLowerCaseList) {
                if (s == null) {
                    throw new NullPointerException(strings[0]);
                }
                collection.add(s.toLowerCase(Locale.ENGLISH));
            }
            list = (List) collection;
        }
        return list;
    }

    public static final Integer getInteger(@NotNull String[] getInteger, int n) {
        // getOrNull gives null for n below zero or at or past the length, and toIntOrNull gives
        // null for text such as "abc" or a number outside int range.
        String argText = (String) ArraysKt.getOrNull(getInteger, n);
        return argText != null ? StringsKt.toIntOrNull(argText) : null;
    }

    public static final int getIntOrDefault(@NotNull String[] getIntOrDefault, int n, int n2) {
        // For args ["x","7"] with default 5: n=1 gives 7, n=0 gives 5 because "x" does not parse,
        // and n=2 gives 5 because it is past the end.
        final Integer integer = getInteger(getIntOrDefault, n);
        return (integer != null) ? integer : n2;
    }

    public static final double getDoubleOrDefault(@NotNull final String[] array, final int n, final double n2) {
        final String argText = (String) ArraysKt.getOrNull(array, n);
        if (argText != null) {
            final Double a = StringsKt.toDoubleOrNull(argText);
            if (a != null) {
                return a;
            }
        }
        return n2;
    }

    public static final void writeFields(@NotNull final Stats stats, @NotNull final Function1 actionFunction) throws IOException, SQLException {
        // The callback runs in the fixed order first, second, third, and any exception it throws
        // stops the remaining calls.
        actionFunction.invoke(stats.getFirstValue());
        actionFunction.invoke(stats.getSecond());
        actionFunction.invoke(stats.getThird());
    }

    private static final void initStrings() {
        ArgumentParsersKt.strings = new String[]{StringDecoder.decode("", 1233984994)};
    }
}
