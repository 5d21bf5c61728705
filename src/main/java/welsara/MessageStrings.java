package welsara;

class MessageStrings extends SetsKt {
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", -404359408), StringDecoder.decode("", 1982630738), 
                   StringDecoder.decode("", 2040343073), StringDecoder.decode("", -274039172), 
                   StringDecoder.decode("", -616222621), StringDecoder.decode("", -1819109693), 
                   StringDecoder.decode("", -939690591), StringDecoder.decode("", -1400582222), 
                   StringDecoder.decode("", -1239658563), StringDecoder.decode("", 1729208960), 
                   StringDecoder.decode("", 1878352691), StringDecoder.decode("", -527537942), 
                   StringDecoder.decode("", 1892433263), StringDecoder.decode("", -1492122332) };
    }

}
