/*
 * Defines a named command with a permission fixed at construction, which may be null. Execution is
 * handed to a CommandHandler, which receives the sender, this command's name and the arguments.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ServiceMarker
public final class PermissionCommand extends BaseCommand {
    private final String permission;
    private final CommandHandler executor;

    @Override
    public String getPermission() { return permission; }

    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
        executor.execute(sender, getName(), args);
    }

    public PermissionCommand(@NotNull String name, @Nullable String perm, @NotNull CommandHandler executor) {
        super(name, executor.plugin);
        this.permission = perm;
        this.executor = executor;
    }
}
