package welsara;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * A value that is computed by its initializer on first access.
 */
public final class LazyValue implements Lazy2, Serializable {
    private ChatFilter initializer;
    private Object value;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object getValue() {
        if (this.value == UninitializedMarker.INSTANCE) {
            ChatFilter initializer = this.initializer;
            Checks.notNull(initializer);
            this.value = initializer.get();
            this.initializer = (ChatFilter) null;
        }
        return this.value;

    }

    @Override
    public boolean isInitialized() {
        return this.value != UninitializedMarker.INSTANCE;
    }

    @Override
    public String toString() {
        return this.isInitialized() ? String.valueOf(getValue()) : strings[0];

    }


    private final Object serializedForm() {
        return new SerializedLazy(getValue());
    }


    public LazyValue(@NotNull ChatFilter initializer) {
        Checks.parameterNotNull(initializer, strings[1]);
        this.initializer = initializer;
        this.value = UninitializedMarker.INSTANCE;

    }

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", 1293124460), StringDecoder.decode("", 1808079717)
        };

    }
}
