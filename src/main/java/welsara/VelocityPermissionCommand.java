/*
 * A command that reports a fixed permission, possibly null, and passes every execution to a
 * CommandRegistry along with its own name. It takes its plugin from that registry.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ServiceMarker
public final class VelocityPermissionCommand extends BaseCommand {
    private final String permission;
    private final CommandRegistry handler;

    @Override
    public String getPermission() {
        return permission;
    }

    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
        handler.execute(sender, getName(), args);
    }

    public VelocityPermissionCommand(@NotNull String name, @Nullable String permission, @NotNull CommandRegistry handler) {
        super(name, handler.plugin);
        this.permission = permission;
        this.handler = handler;
    }
}
