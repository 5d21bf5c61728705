/*
 * A Kotlin Random backed by a java.util.Random, seeded with System.nanoTime when bit 1 of the
 * defaulting constructor's mask is set.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.Random;

class RandomDelay extends Random {
    private final java.util.Random random;

    @Override
    public int nextBits(int bitCount) {
        // Keeps the top bitCount bits; the mask is 0 when bitCount is 0, so that call returns 0.
        return this.random.nextInt() >>> 32 - bitCount & -bitCount >> 31;
    }

    RandomDelay(long seed) {
        this.random = new java.util.Random(seed);
    }

    RandomDelay(long seed, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? System.nanoTime() : seed);
    }
}
