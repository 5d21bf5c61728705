package welsara;

/**
 * A settings value that the shared services keep under its key.
 */
final class ConfigValue {
    private final String key;

    ConfigValue(String key) {
        this.key = key;
    }
}
