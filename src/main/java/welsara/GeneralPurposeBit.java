package welsara;

/**
 * Flags of a zip entry's general purpose bit field.
 */
public final class GeneralPurposeBit implements Cloneable {

    // Bit masks of the individual flags.
    private static final int d = 1;
    private static final int h = 2;
    private static final int c = 4;
    private static final int j = 8;
    private static final int g = 64;
    protected static final int b = 2048;

    private boolean a = false;
    private boolean i = false;
    private boolean f = false;
    private boolean e = false;

    public boolean a() {
        return i;
    }

    public boolean b() {
        return f;
    }

    @Override
    public int hashCode() {
        return 3 * (7 * (13 * (17 * (f ? 1 : 0) + (e ? 1 : 0)) + (a ? 1 : 0)) + (i ? 1 : 0));
    }

    /**
     * If there are two instances with the same flags, they are equal.
     *
     * @param o object to compare
     * @return true if both objects share identical flags
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeneralPurposeBit)) {
            return false;
        }
        final GeneralPurposeBit other = (GeneralPurposeBit) o;
        return other.f == this.f
                && other.e == this.e
                && other.a == this.a
                && other.i == this.i;
    }

    /**
     * @return clone of object
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (final CloneNotSupportedException ex) {
            throw new RuntimeException("GeneralPurposeBit is not Cloneable?", ex);
        }
    }
}
