/*
 * An immutable pair of a byte kind and a non-null string value, both set only by the constructor.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class ClassifiedName {
    private final byte kind;
    private final String value;

    public final byte getKind() {
        return this.kind;
    }

    public final String getValue() {
        return this.value;
    }

    public ClassifiedName(byte kind, @NotNull String value) {
        this.kind = kind;
        this.value = value;
    }
}
