package welsara;

final class NonInstantiable2 {
    private NonInstantiable2() { }

    public NonInstantiable2(ConfigHolder configHolder) {
        this();
    }
}
