package welsara;

import kotlin.Pair;

final class PairFactory {
    public static final Pair pairOf(Object prefix, Object suffix) {
        return new Pair(prefix, suffix);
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
