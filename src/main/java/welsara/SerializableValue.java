/*
 * Lazy value that counts as initialized from construction: isInitialized is always true, getValue
 * returns the stored object, and toString renders it with String.valueOf, so null shows as "null".
 */
package welsara;

import java.io.Serializable;
import kotlin.Lazy;

public final class SerializableValue implements Lazy, Serializable {
    private final Object value;

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    public SerializableValue(Object value) {
        super();
        this.value = value;
    }
}
