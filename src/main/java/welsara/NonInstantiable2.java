package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class NonInstantiable2 {
    private NonInstantiable2() { }

    public NonInstantiable2(DefaultConstructorMarker configHolder) {
        this();
    }
}
