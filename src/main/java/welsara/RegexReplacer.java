/*
 * Replaces every literal occurrence of one string in a text, returning the text unchanged when
 * that string does not occur. Compiled patterns are shared through TextReplacer's cache map, keyed
 * by the pattern string, and that map is emptied whenever it holds more than 512 entries before a
 * new one is added.
 */
package welsara;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class RegexReplacer {
    private static String[] decodedStrings;

    public final String replace(@NotNull Object text, @NotNull Object pattern, @Nullable Object replacement) {
        // Both arguments are turned into strings with toString, so any object can serve as text or
        // pattern.
        return replacePattern((CharSequence) (text.toString()), pattern.toString(), replacement);
    }

    public final String replacePattern(@NotNull CharSequence text, @NotNull String pattern, @Nullable Object replacement) {
        // The case-sensitive contains check spares the cache lookup and compilation for texts that
        // need no change.
        if (!StringsKt.contains(text, pattern, false)) {
            return text.toString();
        }
        Map cache = TextReplacer.getCache();
        Object cachedPattern = cache.get(pattern);
        Pattern p;
        if (cachedPattern == null) {
            p = compilePattern(pattern);
        } else {
            p = (Pattern) cachedPattern;
        }

        Pattern pattern1 = p;
        // quoteReplacement keeps dollar signs and backslashes literal; a null replacement is
        // inserted as the text "null" through String.valueOf.
        String result = pattern1.matcher(text).replaceAll(Matcher.quoteReplacement(String.valueOf(replacement)));
        Intrinsics.checkNotNullExpressionValue(result, decodedStrings[0]);
        return result;
    }

    // Compiles the pattern literally and caches it, clearing the cache once it grows past 512 entries.
    private final Pattern compilePattern(String name) {
        // LITERAL makes metacharacters match as plain characters, so "a.b" matches only "a.b" and
        // not "axb".
        Pattern pattern = Pattern.compile(name, Pattern.LITERAL);
        Map cache = TextReplacer.getCache();
        if (cache.size() > 512) {
            cache.clear();
        }

        cache.put(name, pattern);
        Intrinsics.checkNotNullExpressionValue(pattern, decodedStrings[1]);
        return pattern;
    }

    private RegexReplacer() {
    }

    private static final void initStrings() {
        decodedStrings = new String[]{StringDecoder.decode("", -1897463756), StringDecoder.decode("", -680881750)};
    }

    static {
        initStrings();
    }

    public RegexReplacer(DefaultConstructorMarker marker) {
        this();
    }
}
