package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The legacy colour and format codes that the plug-in writes into its texts.
 */
enum SectionSign {
    F('f'),
    PRIMARY('7'),
    HIGHLIGHT('c'),
    ACCENT('e'),
    FORMAT('l'),
    PREFIX('8'),
    VALUE('r');

    protected static final char SYMBOL = '\u00a7';
    private final String code;

    SectionSign(char code) {
        // Each code is the section sign followed by one character; HIGHLIGHT gives "§c".
        this.code = new String(new char[]{SYMBOL, code});
    }

    public static String strip(@NotNull CharSequence text) {
        // Removes the sign together with any colour, format or hex marker, in either case;
        // "§cHi§r" becomes "Hi".
        return text.toString().replaceAll(SYMBOL + "[0-9a-fk-orA-FK-ORxX]", "");
    }

    @Override
    public String toString() {
        return this.code;
    }
}
