/*
 * Compares an int with a byte read unsigned, so byte -1 counts as 255.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

final class ByteUtil {
    public static final int compareUnsigned(int value, byte b) {
        return Intrinsics.compare(value, b & 255);
    }
}
