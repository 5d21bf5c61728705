/*
 * Wraps a 32-bit int whose bits are read as an unsigned number from 0 to 4294967295. Ordering goes
 * through Kotlin's uintCompare and printing masks the bits into a long, while equality and hashing
 * use the raw bits, so instances with equal bits are equal and sort together.
 */
package welsara;

import kotlin.UInt;
import kotlin.UnsignedKt;

public final class UnsignedInt implements Comparable {

    protected static final int MIN_VALUE;
    /**
     * -1 has all 32 bits set, which reads as 4294967295 when taken as unsigned.
     */
    protected static final int MAX_VALUE;
    protected static final int BYTES;
    protected static final int SIZE;
    protected static final UInt.Companion companion;
    private final int value;

    @Override
    public int compareTo(Object other) {
        // Casts other, so a null argument throws NullPointerException and an argument of another
        // type throws ClassCastException.
        return compareToValue(((UnsignedInt) other).getValue());
    }

    private final int compareToValue(int other) {
        return compareUnsignedInts(this.value, other);
    }

    @Override
    public String toString() {
        return toUnsignedString(this.value);
    }

    private UnsignedInt(int v) {
        this.value = v;
    }

    private static final int compareUnsignedInts(int value, int other) {
        return UnsignedKt.uintCompare(value, other);
    }

    public static final String toUnsignedString(int value) {
        // Masking with a long drops sign extension: -1 becomes 0xFFFFFFFF and prints as
        // 4294967295.
        return String.valueOf(value & 0xffffffffL);
    }

    public static final int toBits(int v) {
        return v;
    }

    public static final UnsignedInt of(final int v) {
        return new UnsignedInt(v);
    }

    public static final int hashBits(final int i) {
        return i;
    }

    public static final boolean equalsBits(int i, Object other) {
        return other instanceof UnsignedInt && i == ((UnsignedInt) other).getValue();
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return hashBits(this.value);
    }

    @Override
    public boolean equals(Object other) {
        return equalsBits(this.value, other);
    }

    static {
        SIZE = 32;
        BYTES = 4;
        MAX_VALUE = -1;
        MIN_VALUE = 0;
        companion = UInt.Companion;
    }
}
