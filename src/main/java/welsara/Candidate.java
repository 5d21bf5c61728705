package welsara;

/**
 * A cooldown group of the settings' server section: its name (the permission that joins a
 * sender to it), rates, cooldowns and switch.
 */
final class Candidate implements NamedEntry {
    private final String name;
    private final Rates rates;
    private final Thresholds thresholds;
    private final Toggle toggle;

    Candidate(String name, Rates rates, Thresholds thresholds, Toggle toggle) {
        this.name = name;
        this.rates = rates;
        this.thresholds = thresholds;
        this.toggle = toggle;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Only the thresholds are exposed under this name, not the rates or switch.
     */
    public final Thresholds getSettings() {
        return this.thresholds;
    }

    /**
     * Prints the bare name, the same text getName gives.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
