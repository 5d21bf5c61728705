package welsara;

import org.jetbrains.annotations.NotNull;

final class ThrowHelper {
    @NotNull
    public static final Void fail() {
        throw new UnimplementedError();
    }

    @NotNull
    public static final UnsupportedOperationException unsupportedOperation(@NotNull Enum value) {
        return new UnsupportedOperationException(value.toString());
    }
}
