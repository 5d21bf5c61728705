/*
 * Mutable holder of two boolean flags, with a default-arguments constructor whose bitmask picks
 * which arguments fall back to false.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class FlagPair {
    private boolean firstFlag;
    private boolean secondFlag;

    public final boolean getFirstFlag() {
        return firstFlag;
    }

    public final void setFirstFlag(boolean value) {
        firstFlag = value;
    }

    public final boolean getSecondFlag() {
        return secondFlag;
    }

    public final void setSecondFlag(boolean value) {
        secondFlag = value;
    }

    public FlagPair(boolean firstFlag, boolean secondFlag) {
        super();
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    // Bits of the mask select which arguments fall back to false.
    public FlagPair(boolean first, boolean second, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 forces first to false and keeps second; mask 3, used by the no-argument
        // constructor, makes both false.
        this((mask & 1) != 0 ? false : first, (mask & 2) != 0 ? false : second);
    }

    public FlagPair() {
        this(false, false, 3, null);
    }
}
