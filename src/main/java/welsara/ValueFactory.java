/*
 * Wraps three ints, boxed to Integer, in a Kotlin Triple; the private constructor can be reached
 * through the DefaultConstructorMarker overload.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Triple;

final class ValueFactory {
    public Triple create(int first, int second, int third) {
        return new Triple(first, second, third);
    }

    private ValueFactory() {
    }

    public ValueFactory(DefaultConstructorMarker marker) {
        this();
    }
}
