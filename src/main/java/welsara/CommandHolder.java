/*
 * Immutable holder pairing a name with a JSON handler, which may be null, and an array of entries.
 * The array is stored as passed and returned unchanged, so callers share one array.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.simple.JSONObject;

final class CommandHolder {
    public final String getName() { return name; }
    public final JSONObject getHandler() { return handler; }
    public final TagResult[] getEntries() { return entries; }
    public CommandHolder(@NotNull String name,
                   @Nullable JSONObject handler,
                   @NotNull TagResult[] entries) {
        this.name = name;
        this.handler = handler;
        this.entries = entries;
    }
    private final String name;
    private final JSONObject handler;
    private final TagResult[] entries;
}
