/*
 * Holds one boolean flag, fixed when the object is built.
 */
package welsara;

final class Toggle {
    private final boolean enabled;

    Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
