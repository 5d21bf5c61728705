/*
 * Keeps a private table of twenty strings, built once when the class loads. Because the field is
 * private, only code inside this class can read the entries, and none of them is inherited by
 * subclasses.
 */
package welsara;

class StringConversionsBase extends BaseStrings {
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Each entry comes from one StringDecoder.decode call with an int key, in fixed index order 0
     * to 19.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1043368409), StringDecoder.decode("", -598311207), StringDecoder.decode("", 984259262), StringDecoder.decode("", 1529600417),
                StringDecoder.decode("", 1884293871), StringDecoder.decode("", 826506952), StringDecoder.decode("", 1758548517), StringDecoder.decode("", 930873192),
                StringDecoder.decode("", 1217624188), StringDecoder.decode("", -966151903), StringDecoder.decode("", -1372287689), StringDecoder.decode("", 178721650),
                StringDecoder.decode("", 239539781), StringDecoder.decode("", 1538137944), StringDecoder.decode("", 135311387), StringDecoder.decode("", -913985628),
                StringDecoder.decode("", 1690702868), StringDecoder.decode("", -1902842965), StringDecoder.decode("", -1834574456), StringDecoder.decode("", -1771512880)};
    }
}
