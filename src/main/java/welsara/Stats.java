/*
 * Holds three atomic counters handed in by the caller. Each getter returns the stored object
 * itself, so increments through it are seen by every holder of that counter.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

/**
 * Three running counts, as the periodic synchronisation keeps them.
 */
final class Stats {
    /**
     * Kept as given rather than copied, so this field and the caller's reference are one counter.
     */
    private final AtomicLong firstValue;
    private final AtomicLong second;
    private final AtomicLong third;

    Stats(@NotNull AtomicLong firstValue, @NotNull AtomicLong second, @NotNull AtomicLong third) {
        this.firstValue = firstValue;
        this.second = second;
        this.third = third;
    }

    public final AtomicLong getFirstValue() {
        return this.firstValue;
    }

    public final AtomicLong getSecond() {
        return this.second;
    }

    public final AtomicLong getThird() {
        return this.third;
    }
}
