/*
 * Builds one regular expression when the class loads. The expression is assembled from decoded
 * fragments, some reused several times, and exposed as `PATTERN` on a single shared instance.
 */
package welsara;

import kotlin.text.Regex;

final class PatternHolder {
    /**
     * Fragments are used by index in the initializer below, so their order must not change.
     */
    private static final String[] ENCODED_STRINGS = {
        StringDecoder.decode("", 718499609),
        StringDecoder.decode("", 232398505),
        StringDecoder.decode("", 1416832161),
        StringDecoder.decode("", -103048597),
        StringDecoder.decode("", -844358458),
        StringDecoder.decode("", -874986917),
        StringDecoder.decode("", 1780294342),
        StringDecoder.decode("", 629279248),
        StringDecoder.decode("", 157065817),
        StringDecoder.decode("", 875056824),
        StringDecoder.decode("", 409048148),
        StringDecoder.decode("", 1765971291),
        StringDecoder.decode("", -812788553),
        StringDecoder.decode("", 2010838572),
        StringDecoder.decode("", 1300379295),
        StringDecoder.decode("", 578970527),
        StringDecoder.decode("", 1756425788),
    };

    protected static final PatternHolder INSTANCE = new PatternHolder();
    protected static final Regex PATTERN;
    private PatternHolder() { }
    static {
        // `head` and `link` are reused several times. `suffix` ends with a closing parenthesis,
        // `body` is wrapped in parentheses as one group, and fragments 15 and 16 enclose the whole
        // expression.
        String head = ENCODED_STRINGS[0],
               link = ENCODED_STRINGS[1],
               prefixed = ENCODED_STRINGS[2] + head,
               suffix = ENCODED_STRINGS[3] + link + ENCODED_STRINGS[4] + ENCODED_STRINGS[5] + link + ENCODED_STRINGS[6] + link + ')',
               body = '(' + head + ENCODED_STRINGS[7] + head + ENCODED_STRINGS[8] + prefixed
                        + ENCODED_STRINGS[9] + ENCODED_STRINGS[10] + head + ENCODED_STRINGS[11] + prefixed
                        + ENCODED_STRINGS[12] + ENCODED_STRINGS[13] + suffix + ENCODED_STRINGS[14] + head + ')',
               regex = ENCODED_STRINGS[15] + body + ENCODED_STRINGS[16];
        // Compiled once, so every use shares this `Regex`.
        PATTERN = new Regex(regex);
    }
}
