/*
 * Immutable pair of two long values fixed at construction.
 */
package welsara;

final class Rates {
    private final long first;
    private final long second;

    Rates(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
