package welsara;

/**
 * The cooldowns of a group: one for each punishment mode, then one for the same address.
 */
final class Thresholds {
    private final long[] values;

    Thresholds(long first, long second, long third, long fourth, long fifth) {
        this.values = new long[]{first, second, third, fourth, fifth};
    }

    public final long getCooldown(PlayerData entry) {
        // Indexed by the mode's ordinal, so only ordinals 0 to 3 read a mode cooldown; ordinal 4
        // reads the address one.
        return this.values[entry.getType().ordinal()];
    }

    public final long getIpCooldown() {
        return this.values[4];
    }
}
