/*
 * Parses text into unsigned numbers without exceptions and returns null on any bad input.
 * parseRadix builds an unsigned 32-bit value digit by digit, with overflow guards; parseByte runs
 * it first to reject values above 255, and parseDecimal is parseByte with radix 10.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.UByte;
import kotlin.UnsignedKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.UStringsKt;

final class ParseUtil {
    @Nullable
    public static final UByte parseDecimal(@NotNull String s) {
        Intrinsics.checkNotNull(s, strings[11]);
        return parseByte(s, 10);
    }

    @Nullable
    public static final UByte parseByte(@NotNull String s, int radix) {
        Intrinsics.checkNotNull(s, strings[12]);
        UnsignedInt unsignedInt = parseRadix(s, radix);
        if (unsignedInt != null) {
            int result = unsignedInt.getValue();
            // Values over 255 give null here; for values in range, the Kotlin parser re-reads the
            // text into a UByte.
            if (UnsignedKt.uintCompare(result, UnsignedInt.toBits(255)) > 0) return null;
            return UStringsKt.toUByteOrNull(s, radix);
        } else {
            return null;
        }
    }

    @Nullable
    public static final UnsignedInt parseRadix(@NotNull String s, int radix) {
        Intrinsics.checkNotNull(s, strings[16]);
        CharsKt.checkRadix(radix);

        int index;
        int firstChar;
        boolean hasSign;
        int limitForMaxRadix;
        int limitBeforeMul;
        int endIndex;

        int len = s.length();
        if (len == 0) {
            return null;
        }
        hasSign = false;
        firstChar = s.charAt(0);
        // A first character below '0' is refused unless it is '+' followed by more text: '+' alone
        // or a leading '-' gives null, while '+7' parses as 7.
        if (Intrinsics.compare(firstChar, 48) < 0) {
            if (len == 1 || firstChar != 43) {
                return null;
            }
            hasSign = true;
        }
        index = hasSign ? 1 : 0;
        // unsigned maximum divided by the largest radix (36)
        limitForMaxRadix = 119304647;
        // The cheap bound fits every radix; it is replaced by the exact bound for this radix only
        // once the value passes it.
        limitBeforeMul = limitForMaxRadix;
        endIndex = len;
        int unsignedRadix = UnsignedInt.toBits(radix);
        int accum = 0;

        for (int i = index; i < endIndex; i++) {
            // A character that is not a digit in this radix, such as 'a' in radix 10, gives null.
            int d = CharsKt.digitOf(s.charAt(i), radix);
            if (d < 0) {
                return null;
            }
            // Trace for "4294967295" in radix 10: after nine digits accum is 429496729, above
            // 119304647, so the bound becomes 4294967295 / 10 = 429496729; accum does not exceed
            // it, and the last step gives 4294967290 + 5.
            if (UnsignedKt.uintCompare(accum, limitBeforeMul) > 0) {
                // Passing the exact bound means the next multiply would overflow, so this second
                // crossing ends the parse.
                if (limitBeforeMul != limitForMaxRadix) {
                    return null;
                }
                limitBeforeMul = Integer.divideUnsigned(-1, unsignedRadix);
                if (UnsignedKt.uintCompare(accum, limitBeforeMul) > 0) {
                    return null;
                }
            }

            int product = UnsignedInt.toBits(accum * unsignedRadix);
            // For "4294967296", the last step computes 4294967290 + 6, which wraps to 0, below the
            // product, so the check below returns null.
            accum = UnsignedInt.toBits(product + UnsignedInt.toBits(d));
            // the addition wrapped around
            if (UnsignedKt.uintCompare(accum, product) < 0) return null;
        }
        return UnsignedInt.of(accum);
    }

    private static String[] strings;

    private static final void decodeStrings() {
        strings = new String[]{StringDecoder.decode("", -1928682993),
                StringDecoder.decode("", -526380771),
                StringDecoder.decode("",
                        -1745936215),
                StringDecoder.decode("",
                        234304355),
                StringDecoder.decode("",
                        -2108610713),
                StringDecoder.decode("",
                        1597227158),
                StringDecoder.decode("",
                        -1260943424),
                StringDecoder.decode("",
                        -1121615982),
                StringDecoder.decode("",
                        -83532074),
                StringDecoder.decode("",
                        -1701474553),
                StringDecoder.decode("",
                        -180186218),
                StringDecoder.decode("",
                        -1217250280),
                StringDecoder.decode("",
                        1409393358),
                StringDecoder.decode("",
                        1504176214),
                StringDecoder.decode("",
                        -1568374143),
                StringDecoder.decode("",
                        1925231947),
                StringDecoder.decode("",
                        -1638167227),
                StringDecoder.decode("",
                        -1951243301),
                StringDecoder.decode("",
                        905255567)};
    }

    static {
        decodeStrings();
    }
}
