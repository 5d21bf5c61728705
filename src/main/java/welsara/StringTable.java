/*
 * Builds a private array of 66 string values once, when the class is initialized. The static block
 * calls initStrings, which fills each slot with the result of a StringDecoder.decode call. Because
 * the field is private, only code inside this class can read the values. The array is assigned
 * whole in one statement rather than filled slot by slot.
 */
package welsara;

/**
 * A table of string constants, decoded into 'strings' at static initialization time.
 */
class StringTable extends StringTableBase {

    /**
     * Null until the static initializer runs; after that it holds 66 entries, indexed 0 to 65 as
     * the trailing comments in initStrings number them.
     */
    private static String[] strings;

    static {
        // Calling initStrings from the static block ties the decoding to class initialization, so
        // it runs once per loaded class, before any static member of StringTable is used.
        initStrings();
    }

    /**
     * Decodes all string constants of this table. Called once when StringTable is loaded.
     */
    private static final void initStrings() {
        // Each entry comes from its own decode call with a distinct int argument; the array
        // literal evaluates these calls in index order, so each trailing comment matches its
        // position.
        strings = new String[] {
            StringDecoder.decode("", 1822552894), // 0
            StringDecoder.decode("", -1422049405), // 1
            StringDecoder.decode("", -963815387), // 2
            StringDecoder.decode("", -2137802326), // 3
            StringDecoder.decode("", 1158132439), // 4
            StringDecoder.decode("", 34906020), // 5
            StringDecoder.decode("", -490694513), // 6
            StringDecoder.decode("", 542532893), // 7
            StringDecoder.decode("", -1177858506), // 8
            StringDecoder.decode("", 1513284626), // 9
            StringDecoder.decode("", -387119801), // 10
            StringDecoder.decode("", -846370747), // 11
            StringDecoder.decode("", 946418144), // 12
            StringDecoder.decode("", -1349647239), // 13
            StringDecoder.decode("", -2128090686), // 14
            StringDecoder.decode("", -1410375480), // 15
            StringDecoder.decode("", 1758613131), // 16
            StringDecoder.decode("", -1147510923), // 17
            StringDecoder.decode("", 943769166), // 18
            StringDecoder.decode("", -1998288462), // 19
            StringDecoder.decode("", 1431022661), // 20
            StringDecoder.decode("", -289293654), // 21
            StringDecoder.decode("", 404355451), // 22
            StringDecoder.decode("", 1588733268), // 23
            StringDecoder.decode("", -54560300), // 24
            StringDecoder.decode("", -1516645616), // 25
            StringDecoder.decode("", -1384014291), // 26
            StringDecoder.decode("", -1168656786), // 27
            StringDecoder.decode("", 1068218191), // 28
            StringDecoder.decode("", -2044928155), // 29
            StringDecoder.decode("", -1569629141), // 30
            StringDecoder.decode("", 1115689518), // 31
            StringDecoder.decode("", 801783995), // 32
            StringDecoder.decode("", -451312837), // 33
            StringDecoder.decode("", -743832963), // 34
            StringDecoder.decode("", 593716286), // 35
            StringDecoder.decode("", 817129212), // 36
            StringDecoder.decode("", 853925381), // 37
            StringDecoder.decode("", 1162367680), // 38
            StringDecoder.decode("", 1396543434), // 39
            StringDecoder.decode("", 885461045), // 40
            StringDecoder.decode("", 1520799822), // 41
            StringDecoder.decode("", -1813174228), // 42
            StringDecoder.decode("", -466963488), // 43
            StringDecoder.decode("", -1605344546), // 44
            StringDecoder.decode("", -1946236844), // 45
            StringDecoder.decode("", 342930133), // 46
            StringDecoder.decode("", -2064561802), // 47
            StringDecoder.decode("", -2129347269), // 48
            StringDecoder.decode("", 122386951), // 49
            StringDecoder.decode("", 515478745), // 50
            StringDecoder.decode("", -1087515871), // 51
            StringDecoder.decode("", 821151523), // 52
            StringDecoder.decode("", 1129459141), // 53
            StringDecoder.decode("", 1037495870), // 54
            StringDecoder.decode("", -229504711), // 55
            StringDecoder.decode("", -403040849), // 56
            StringDecoder.decode("", -1057227630), // 57
            StringDecoder.decode("", -1792606922), // 58
            StringDecoder.decode("", -118786929), // 59
            StringDecoder.decode("", -1473207010), // 60
            StringDecoder.decode("", -1323091132), // 61
            StringDecoder.decode("", -1107448700), // 62
            StringDecoder.decode("", -184131805), // 63
            StringDecoder.decode("", -1974519685), // 64
            StringDecoder.decode("", -197715480), // 65
        }
        ;
    }
}
