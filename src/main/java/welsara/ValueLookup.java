/*
 * Reads the current value of ChatPacketListener's filter on each call through a static accessor
 * that takes an instance; the marker constructor just calls the private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ValueLookup {
    private final Object resolveValue() {
        return ChatPacketListener.getFilter().getValue();
    }

    public static final Object resolveValueOf(ValueLookup lookup) {
        return lookup.resolveValue();
    }

    private ValueLookup() {
    }

    public ValueLookup(DefaultConstructorMarker marker) {
        this();
    }
}
