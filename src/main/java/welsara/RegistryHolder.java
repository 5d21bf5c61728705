/*
 * Holds one HandlerRegistry, created when the class loads and shared through getRegistry.
 */
package welsara;

final class RegistryHolder {
    private static final HandlerRegistry registry = new HandlerRegistry();

    public static final HandlerRegistry getRegistry() {
        return registry;
    }
}
