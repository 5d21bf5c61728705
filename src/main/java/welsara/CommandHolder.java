package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CommandHolder {
    public final String getName() { return name; }
    public final CommandHandler getHandler() { return handler; }
    public final CommandEntry[] getEntries() { return entries; }
    public CommandHolder(@NotNull String name,
                   @Nullable CommandHandler handler,
                   @NotNull CommandEntry[] entries) {
        this.name = name;
        this.handler = handler;
        this.entries = entries;
    }
    private final String name;
    private final CommandHandler handler;
    private final CommandEntry[] entries;
}
