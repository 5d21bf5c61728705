/*
 * The UNINITIALIZED_VALUE sentinel marks the state before computation. getValue runs the
 * initializer once, stores the result and drops the initializer. isInitialized and toString test
 * the same sentinel. No locking is used around the first computation.
 */
package welsara;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A value that is computed by its initializer on first access.
 */
public final class LazyValue implements Lazy, Serializable {
    private Function0 initializer;
    private Object value;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object getValue() {
        // Testing the sentinel rather than null lets a null result be cached like any other value.
        if (this.value == UNINITIALIZED_VALUE.INSTANCE) {
            Function0 initializer = this.initializer;
            Intrinsics.checkNotNull(initializer);
            this.value = initializer.invoke();
            // Clearing the initializer releases what it captured. The checkNotNull above holds
            // because the initializer is cleared only after value is set.
            this.initializer = null;
        }
        return this.value;

    }

    @Override
    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        // Shows strings[0] instead of forcing computation when the value is not ready.
        return this.isInitialized() ? String.valueOf(getValue()) : strings[0];

    }


    /**
     * Wraps the value in a SerializableValue, computing it first if needed.
     */
    private final Object serializedForm() {
        return new SerializableValue(getValue());
    }


    public LazyValue(@NotNull Function0 initializer) {
        Intrinsics.checkNotNullParameter(initializer, strings[1]);
        this.initializer = initializer;
        // This sentinel start value is what getValue and isInitialized test against.
        this.value = UNINITIALIZED_VALUE.INSTANCE;

    }

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", 1293124460), StringDecoder.decode("", 1808079717)
        };

    }
}
