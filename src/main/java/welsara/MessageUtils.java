/*
 * Empties a StringBuilder in place for reuse and returns that same builder, so a call can be
 * chained. The class also holds a table of message texts that its static initializer fills once;
 * the first entry names the parameter in clearBuilder's null check.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

class MessageUtils extends BaseCommandAlias {

    /**
     * Filled once by initStrings when the class loads; clearBuilder reads entry 0 as the name
     * reported when builder is null.
     */
    private static String[] strings;

    /**
     * Clears with setLength(0), which keeps the builder's capacity, and returns the same instance;
     * e.g. a builder holding "abc" comes back with length 0 and can be refilled without growing
     * again.
     */
    public static final StringBuilder clearBuilder(@NotNull StringBuilder builder) {
        // Kotlin's check rejects a null builder with an exception whose message names the
        // parameter, using strings[0].
        Intrinsics.checkNotNullParameter(builder, strings[0]);

        StringBuilder alias = builder;
        int unused1 = 0;
        int unused = 0;
        StringBuilder alias2 = alias;
        int unused2 = 0;

        // alias2 and alias point to the same object, so this truncation shows through the
        // reference that is returned.
        alias2.setLength(0);
        return alias;
    }

    private static final void initStrings() {
        // Holds 45 entries, each produced by StringDecoder.decode from its own key.
        strings = new String[]{StringDecoder.decode("", -990823013),
                StringDecoder.decode("", -1278028681), StringDecoder.decode("", 1284752847),
                StringDecoder.decode("", -1033280231), StringDecoder.decode("", -471308054),
                StringDecoder.decode("", -694313748), StringDecoder.decode("", 1194481552),
                StringDecoder.decode("", 1975736431), StringDecoder.decode("", 830173954),
                StringDecoder.decode("", 1577464055), StringDecoder.decode("", 750609051),
                StringDecoder.decode("", 1100605048), StringDecoder.decode("", 1070759698),
                StringDecoder.decode("", -427444018), StringDecoder.decode("", 1702496431),
                StringDecoder.decode("", 1204193007), StringDecoder.decode("", -1821243213),
                StringDecoder.decode("", -766119506), StringDecoder.decode("", -939182054),
                StringDecoder.decode("", -719549069), StringDecoder.decode("", -1646716776),
                StringDecoder.decode("", 227761985), StringDecoder.decode("", -451631848),
                StringDecoder.decode("", -1643351468), StringDecoder.decode("", 155374453),
                StringDecoder.decode("", -1424191136), StringDecoder.decode("", 1267617389),
                StringDecoder.decode("", 266431063), StringDecoder.decode("", -1762773753),
                StringDecoder.decode("", -1132750680), StringDecoder.decode("", -448888904),
                StringDecoder.decode("", -1515640030), StringDecoder.decode("", -360078412),
                StringDecoder.decode("", -701059524), StringDecoder.decode("", 1695212973),
                StringDecoder.decode("", 1643494755), StringDecoder.decode("", -1764462672),
                StringDecoder.decode("", -1410511294), StringDecoder.decode("", 1134283191),
                StringDecoder.decode("", 100979579), StringDecoder.decode("", -1612239719),
                StringDecoder.decode("", 1486955762), StringDecoder.decode("", -237844165),
                StringDecoder.decode("", 351947642), StringDecoder.decode("", 1249450587)};
    }

    static {
        // Runs before any call to clearBuilder can happen, so strings[0] is set by the time the
        // null check needs it.
        initStrings();
    }
}
