package welsara;

final class PairFactory {
    public static final NamePair pairOf(Object prefix, Object suffix) {
        return new NamePair(prefix, suffix);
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
