package welsara;

/**
 * A server of the settings' server section: its name, rates, thresholds and switch.
 */
final class ServerDefinition {
    private final String name;
    private final Rates rates;
    private final Thresholds thresholds;
    private final Toggle toggle;

    ServerDefinition(String name, Rates rates, Thresholds thresholds, Toggle toggle) {
        this.name = name;
        this.rates = rates;
        this.thresholds = thresholds;
        this.toggle = toggle;
    }
}
