/*
 * Wraps two values in a kotlin Pair via pairOf, and at class load fills a private two-entry string
 * table through StringDecoder.
 */
package welsara;

import kotlin.Pair;

final class PairFactory {
    public static final Pair pairOf(Object first, Object second) {
        return new Pair(first, second);
    }

    private static String[] strings;

    static {
        PairFactory.initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -710922306),
                StringDecoder.decode("", 707247002)};
    }
}
