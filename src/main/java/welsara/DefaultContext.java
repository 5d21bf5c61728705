package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The companion of {@link QueryTask}.
 */
final class DefaultContext {
    private DefaultContext() {
    }

    /**
     * The marker is ignored and only gives this constructor a distinct signature.
     */
    public DefaultContext(DefaultConstructorMarker marker) {
        this();
    }
}
