/*
 * Wraps a String as a CharSequence and supplies static builders that join checked fragments onto a
 * source string. length, charAt and subSequence read the stored value as it is, while toString
 * passes it through resolvePlaceholders. That method replaces brace tokens with values taken from
 * the settings and login handler services. Each appendX builder rejects empty inputs, may check
 * the fragment's characters, resolves the source, and then joins the source, a separator from the
 * decoded table and the fragment. equals and hashCode use the raw value.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProtectedString implements CharSequence {
    /**
     * Unresolved text; placeholders stay in it until toString or a builder resolves them.
     */
    private final String value;
    /**
     * Decoded once when the class initializes. Methods read it by fixed index, so reordering
     * entries changes which replacement, separator or error message each method gets.
     */
    private static String[] table;

    /**
     * Counts the raw value, so text with placeholders reports its length before substitution,
     * which can differ from toString().length().
     */
    public int rawLength() {
        return lengthOf(value);
    }

    @Override
    public final int length() {
        return rawLength();
    }

    public char rawCharAt(int index) {
        return charOf(value, index);
    }

    @Override
    public final char charAt(int index) {
        return rawCharAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Slices the unresolved value, so its offsets agree with length() and charAt rather than
        // with the toString result.
        return subSequenceOf(value, start, end);
    }

    @Override
    public String toString() {
        // Resolves again on every call, so a settings change between calls can give different text
        // for the same instance.
        return resolvePlaceholders(value);
    }

    private ProtectedString(String value) {
        this.value = value;
    }

    public static int lengthOf(String value) { return value.length(); }

    public static char charOf(String value, int index) { return value.charAt(index); }

    public static CharSequence subSequenceOf(String value, int start, int end) { return value.subSequence(start, end); }

    /**
     * Text without '{', such as "abc", comes back unchanged and no service is looked up. Otherwise
     * four substitutions run in a fixed order through TextReplacer.formatter, using the server
     * name and the login handler's parameter affixes.
     */
    public static String resolvePlaceholders(String source) {
        String string = source;
        if (StringsKt.contains(string, '{', false)) {
            DebugLogger cfg = ((DebugLogger) Services.holder.get().getService(DebugLogger.class));
            LoginHandler formatter = (LoginHandler) Services.holder.get().getService(LoginHandler.class);
            String id = cfg.getSettings().getServerName();
            // The server name chooses the first replacement pair: table[0] and table[1] by
            // default, or table[3] and table[4] when the name equals table[2].
            String firstReplacement = table[0];
            String secondReplacement = table[1];
            if (Intrinsics.areEqual(id, table[2])) {
                firstReplacement = table[3];
                secondReplacement = table[4];
            }

            string = TextReplacer.formatter.replace(string, table[5], firstReplacement);
            string = TextReplacer.formatter.replace(string, table[6], secondReplacement);
            // This choice uses its own comparison against table[8]: any other server name gives
            // table[9], and a match gives table[10].
            string = TextReplacer.formatter.replace(string, table[7], !Intrinsics.areEqual(id, table[8]) ? table[9] : table[10]);
            // The fourth token becomes the handler's prefix, a '?' and its suffix; a prefix "("
            // with a suffix ")" would give "(?)".
            string = TextReplacer.formatter.replace(string, table[11], new StringBuilder().append(formatter.paramPrefix).append('?').append(formatter.paramSuffix).toString());
        }
        return string;
    }

    /**
     * Both arguments must be non-empty, or table[20] is thrown as an IllegalArgumentException; a
     * null source fails earlier with a NullPointerException from length(). part gets no character
     * check and follows table[21].
     */
    public static final String appendPart(String source, @NotNull CharSequence part) {
        for (CharSequence it : new CharSequence[]{source, part}) {
            if (!(it.length() > 0)) {
                String string = table[20];
                throw new IllegalArgumentException(string.toString());
            }
        }
        return unwrap(new StringBuilder().append(resolvePlaceholders(source)).append(table[21]).append(part).toString());
    }

    /**
     * Same shape as appendPart, with its own message (table[22]) and separator (table[23]).
     */
    public static final String appendSegment(String source, @NotNull CharSequence segment) {
        for (CharSequence it : new CharSequence[]{source, segment}) {
            if (!(it.length() > 0)) {
                String string = table[22];
                throw new IllegalArgumentException(string.toString());
            }
        }
        return unwrap(new StringBuilder().append(resolvePlaceholders(source)).append(table[23]).append(segment).toString());
    }

    /**
     * Empty inputs report table[24]. A token holding any separator character is rejected, and a
     * valid token is placed between table[25] and table[26].
     */
    public static final String appendChecked(String source, @NotNull CharSequence token) {
        String string;
        for (CharSequence it : new CharSequence[]{source, token}) {
            if (!(it.length() > 0)) {
                string = table[24];
                throw new IllegalArgumentException(string.toString());
            }
        }
        // Runs after the emptiness loop, so an empty token reports table[24], not table[47].
        requireNoSeparators(source, token);
        return unwrap(new StringBuilder().append(resolvePlaceholders(source)).append(table[25]).append(token).append(table[26]).toString());
    }

    /**
     * The fragment must contain '=': "a=1" passes and "a1" throws with table[50]. Empty inputs
     * fail first with table[30].
     */
    public static final String appendAssignment(String source, @NotNull CharSequence assignment) {
        String string;
        for (CharSequence it : new CharSequence[]{source, assignment}) {
            if (!(it.length() > 0)) {
                string = table[30];
                throw new IllegalArgumentException(string.toString());
            }
        }
        requireEquals(source, assignment);
        return unwrap(new StringBuilder().append(resolvePlaceholders(source)).append(table[31]).append(assignment).toString());
    }

    /**
     * No content check: any non-empty token is joined after table[33].
     */
    public static final String appendToken(String source, @NotNull CharSequence token) {
        for (CharSequence it : new CharSequence[]{source, token}) {
            if (!(it.length() > 0)) {
                String string = table[32];
                throw new IllegalArgumentException(string.toString());
            }
        }
        return unwrap(new StringBuilder().append(resolvePlaceholders(source)).append(table[33]).append(token).toString());
    }

    /**
     * raw needs at least one space: "a b" passes and "ab" throws with table[49].
     */
    public static final String appendRaw(String source, @NotNull CharSequence raw) {
        String string;
        for (CharSequence it : new CharSequence[]{source, raw}) {
            if (!(it.length() > 0)) {
                string = table[34];
                throw new IllegalArgumentException(string.toString());
            }
        }
        requireSpace(source, raw);
        return unwrap(new StringBuilder().append(resolvePlaceholders(source)).append(table[35]).append(raw).toString());
    }

    /**
     * Like appendChecked but with no suffix: the key must avoid the separator characters and
     * follows table[37].
     */
    public static final String appendKey(String source, @NotNull CharSequence key) {
        for (CharSequence it : new CharSequence[]{source, key}) {
            if (!(it.length() > 0)) {
                String string = table[36];
                throw new IllegalArgumentException(string.toString());
            }
        }
        requireNoSeparators(source, key);
        return unwrap(new StringBuilder().append(resolvePlaceholders(source)).append(table[37]).append(key).toString());
    }

    /**
     * Same checks as appendKey, but the key sits between table[39] and table[40]; empty inputs
     * report table[38].
     */
    public static final String appendPair(String source, @NotNull CharSequence key) {
        String string;
        for (CharSequence it : new CharSequence[]{source, key}) {
            if (!(it.length() > 0)) {
                string = table[38];
                throw new IllegalArgumentException(string.toString());
            }
        }
        requireNoSeparators(source, key);
        return unwrap(new StringBuilder().append(resolvePlaceholders(source)).append(table[39]).append(key).append(table[40]).toString());

    }

    /**
     * Only the source is checked for emptiness. The number is joined by string concatenation, so
     * 42 gives the resolved source, then table[45], then "42".
     */
    public static final String appendNumber(String source, @NotNull Number value) {
        String string;
        for (CharSequence it : new CharSequence[]{source}) {
            if (!(it.length() > 0)) {
                string = table[44];
                throw new IllegalArgumentException(string.toString());
            }
        }
        return unwrap(resolvePlaceholders(source) + table[45] + value);
    }

    /**
     * Rejects a token that contains a space, '=', '>', '<' or ','. "userId" passes, while "user
     * id" or "a,b" throw with table[47].
     */
    public static final void requireNoSeparators(String source, @NotNull CharSequence token) {
        if (!(!StringsKt.contains(token, ' ', false) && !StringsKt.contains(token, '=', false) && !StringsKt.contains(token, '>', false) && !StringsKt.contains(token, '<', false) && !StringsKt.contains(token, ',', false))) {
            String string = table[47];
            throw new IllegalArgumentException(string.toString());
        }
    }

    public static final void requireSpace(String source, @NotNull CharSequence raw) {
        if (!StringsKt.contains(raw, ' ', false)) {
            String string = table[49];
            throw new IllegalArgumentException(string.toString());
        }
    }

    public static final void requireEquals(String source, @NotNull CharSequence assignment) {
        if (!StringsKt.contains(assignment, '=', false)) {
            String string = table[50];
            throw new IllegalArgumentException(string.toString());
        }
    }

    /**
     * Returns its argument unchanged; every builder passes its result through here.
     */
    public static String unwrap(@NotNull String string) { return string; }

    /**
     * The only way to get an instance, since the constructor is private; the string is not
     * checked.
     */
    public static final ProtectedString wrap(String string) { return new ProtectedString(string); }

    /**
     * Null maps to 0, which agrees with the null-tolerant comparison in equalsValue.
     */
    public static int hashOf(String value) { return value != null ? value.hashCode() : 0; }

    /**
     * True only when other is a ProtectedString with an equal raw value. A plain String with the
     * same text is not equal.
     */
    public static boolean equalsValue(String value, Object other) {
        if (other instanceof ProtectedString && Intrinsics.areEqual(value, ((ProtectedString) other).getValue())) {
            return true;
        }
        return false;
    }

    public final String getValue() { return value; }

    @Override
    public int hashCode() { return hashOf(value); }

    @Override
    public boolean equals(Object other) { return equalsValue(value, other); }

    private static final void initStrings() {
        table = new String[]{
            StringDecoder.decode("", -93564087),      // 0
            StringDecoder.decode("", 1142474639),     // 1
            StringDecoder.decode("", 1347811888),     // 2
            StringDecoder.decode("", -832222156),     // 3
            StringDecoder.decode("", -314045346),     // 4
            StringDecoder.decode("", -2073524273),    // 5
            StringDecoder.decode("", -1060401751),    // 6
            StringDecoder.decode("", -503258697),     // 7
            StringDecoder.decode("", 176158450),      // 8
            StringDecoder.decode("", 1070053957),     // 9
            StringDecoder.decode("", 759564038),      // 10
            StringDecoder.decode("", -316073222),     // 11
            StringDecoder.decode("", -1017361141),    // 12
            StringDecoder.decode("", 675784168),      // 13
            StringDecoder.decode("", 998615165),      // 14
            StringDecoder.decode("", 1715847487),     // 15
            StringDecoder.decode("", 1604229543),     // 16
            StringDecoder.decode("", 392736834),      // 17
            StringDecoder.decode("", -2113454998),    // 18
            StringDecoder.decode("", -811318376),     // 19
            StringDecoder.decode("", 915326731),      // 20
            StringDecoder.decode("", -2050799182),    // 21
            StringDecoder.decode("", -1410291317),    // 22
            StringDecoder.decode("", 1007519546),     // 23
            StringDecoder.decode("", -656024147),     // 24
            StringDecoder.decode("", 1670226894),     // 25
            StringDecoder.decode("", 85462184),       // 26
            StringDecoder.decode("", -1954812522),    // 27
            StringDecoder.decode("", -1103546626),    // 28
            StringDecoder.decode("", 979406790),      // 29
            StringDecoder.decode("", -71608675),      // 30
            StringDecoder.decode("", -2013304120),    // 31
            StringDecoder.decode("", 1446150532),     // 32
            StringDecoder.decode("", -151823372),     // 33
            StringDecoder.decode("", -768996703),     // 34
            StringDecoder.decode("", 662994913),      // 35
            StringDecoder.decode("", 2008194885),     // 36
            StringDecoder.decode("", 360375998),      // 37
            StringDecoder.decode("", -1917027082),    // 38
            StringDecoder.decode("", -891257233),     // 39
            StringDecoder.decode("", 778925965),      // 40
            StringDecoder.decode("", 1645401808),     // 41
            StringDecoder.decode("", -369020167),     // 42
            StringDecoder.decode("", -1674389796),    // 43
            StringDecoder.decode("", 2085770834),     // 44
            StringDecoder.decode("", 129610440),      // 45
            StringDecoder.decode("", 816802468),      // 46
            StringDecoder.decode("", 1602658742),     // 47
            StringDecoder.decode("", -1869363705),    // 48
            StringDecoder.decode("", -1450041868),    // 49
            StringDecoder.decode("", -302010792),     // 50
        };
    }

    static {
        // Runs when the class initializes, so table is filled before any builder or toString reads
        // it.
        initStrings();
    }
}
