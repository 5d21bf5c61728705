package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * Tells whether a configured server name can be used: it has to hold more than blanks.
 */
final class Validators {
    protected static final Validators defaults = new Validators();

    public final boolean isValid(@Nullable String name) {
        // trim drops spaces and control characters, so " " and "\t" are both invalid.
        return name != null && !name.trim().isEmpty();
    }

    public final boolean isInvalid(@Nullable String name) {
        return !this.isValid(name);
    }
}
