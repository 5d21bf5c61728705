/*
 * Sorts an identifier into address, UUID or plain name and normalizes it. classify() tests for an
 * address first, then for UUID shape; a UUID is replaced, through the shared profile cache, by its
 * lowercased name. The other predicates check the shape of the text: whether it parses as a
 * number, whether it uses IPv4-like characters, and whether it meets a length-and-charset rule for
 * names. The three character sets are built from the string table in the static block, so
 * decodeStrings must run before they are built.
 */
package welsara;

import java.util.HashSet;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

final class NameClassifier {
    public final String normalizeNullable(@Nullable String s) {
        return s == null ? null : normalize(s);
    }

    @NotNull
    public static final String normalize(@NotNull String nameOrId) {
        String string = nameOrId;
        // A UUID-shaped value is replaced by the name the profile cache resolves for it; if no
        // name is found, it throws NullPointerException.
        if (isUuid(string)) {
            String username = SharedServices.profileCache.resolveName(string);
            // Lowercasing with Locale.ENGLISH gives the same result whatever the default locale
            // is.
            Locale locale = Locale.ENGLISH;
            String string2 = username;
            if (string2 == null) throw new NullPointerException(strings[0]);
            string = string2.toLowerCase(locale);
        }
        return string;
    }

    public final boolean isDouble(@Nullable String s) {
        // Null or empty text is rejected before parsing; Double.parseDouble also accepts forms
        // such as NaN or 1e3, and these count as doubles here.
        if (s == null || ((CharSequence) s).length() == 0) return false;
        try {
            String string = s;
            Double.parseDouble(string);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public final boolean isLong(@Nullable String s) {
        if (s == null || ((CharSequence) s).length() == 0) return false;
        try {
            String string = s;
            Long.parseLong(string);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public final boolean isAddress(@Nullable String s) {
        // An address is either dotted text made only of IPv4-like characters, or any text that
        // holds a colon.
        return s != null && (StringsKt.contains(s, '.', false) && isIpv4Like(s) || StringsKt.contains(s, ':', false));
    }

    public final boolean isNumeric(@Nullable String s) {
        return isLong(s) || isValidNameChars(s);
    }

    public final boolean isValidNameChars(@Nullable String s) {
        // The length must lie in 6..21; for example, a 7-character value needs a symbolChars
        // character, while a 6-, 9- or 12-character value does not.
        if (s == null || s.length() < 6 || s.length() > 21) {
            return false;
        }
        if (s.length() % 3 != 0) {
            // lengths not divisible by three need at least one of these characters
            String string = s;
            boolean hasSymbol = false;
            for (char c : string.toCharArray()) {
                if (symbolChars.contains(c)) {
                    hasSymbol = true;
                    break;
                }
            }
            if (!hasSymbol) return false;
        }
        String string2 = s;
        // Every character, symbols included, must also appear in alnumChars.
        for (char c : string2.toCharArray()) if (!alnumChars.contains(c)) return false;
        return true;
    }

    public static final boolean isUuid(@Nullable String s) {
        if (s == null) return false;
        int length = s.length();
        // Accepts the 36- and 32-character forms by length and character class only: any letter
        // passes, not just hex digits, and hyphen positions are not checked.
        if (length == 36 || length == 32) {
            CharSequence sequence = (CharSequence) s;
            for (int i = 0; i < sequence.length(); ++i) {
                char c = sequence.charAt(i);
                if (Character.isLetterOrDigit(c) || c == '-') continue;
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public final boolean isIpv4Like(@NotNull String s) {
        if (s.length() > 15) return false;
        String string = s;
        for (char c : string.toCharArray()) if (!dotChars.contains(Character.valueOf(c))) return false;
        return true;
    }

    @NotNull
    public final ClassifiedName classify(@NotNull String nameOrId) {
        // Mode 0 keeps the value as given, mode 2 marks an address lowercased with Locale.ENGLISH,
        // and mode 1 marks a UUID replaced by its resolved lowercased name.
        byte mode = 0;
        String value = nameOrId;
        if (isAddress(value)) {
            mode = 2;
            String string = value;
            Locale locale = Locale.ENGLISH;
            String string2 = string;
            if (string2 == null) throw new NullPointerException(strings[2]);
            value = string2.toLowerCase(locale);
        } else if (NameClassifier.isUuid(value)) {
            mode = 1;
            value = NameClassifier.normalize(value);
        }
        return new ClassifiedName(mode, value);
    }

    private NameClassifier() {
    }

    private static String[] strings;
    @NotNull
    private static final HashSet dotChars;
    @NotNull
    private static final HashSet alnumChars;
    @NotNull
    private static final HashSet symbolChars;
    @NotNull
    protected static final NameClassifier INSTANCE;

    private static final void decodeStrings() {
        strings = new String[]{StringDecoder.decode("", 373454073),
                StringDecoder.decode("", -685255125),
                StringDecoder.decode("",
                        2100779219),
                StringDecoder.decode("",
                        520281586),
                StringDecoder.decode("",
                        -453738739),
                StringDecoder.decode("",
                        768398653)};
    }

    static {
        decodeStrings();
        INSTANCE = new NameClassifier();
        String string = strings[3];
        dotChars = ArraysKt.toHashSet(string.toCharArray());
        String string2 = strings[4];
        alnumChars = ArraysKt.toHashSet(string2.toCharArray());
        String string3 = strings[5];
        symbolChars = ArraysKt.toHashSet(string3.toCharArray());
    }
}
