package welsara;

final class Thresholds {
    private final long[] values;

    Thresholds(long first, long second, long third, long fourth, long fifth) {
        this.values = new long[]{first, second, third, fourth, fifth};
    }
}
