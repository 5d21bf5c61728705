package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * Tells the names that stand for every player: none, or a blank one.
 */
final class NameFilter {
    protected static final NameFilter INSTANCE = new NameFilter();

    public final boolean matches(@Nullable String name) {
        // trim removes every character up to a space, so a name of only tabs or spaces also
        // matches.
        return name == null || name.trim().isEmpty();
    }

    private NameFilter() {
    }
}
