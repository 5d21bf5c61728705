package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ServiceMarker
public final class PermissionCommand2 extends BaseCommand {
    private final String permission;
    private final CommandRegistry handler;

    @Override
    public String getPermission() {
        return permission;
    }

    @Override
    public void execute(@NotNull CommandSender2 sender, @NotNull String[] args) {
        handler.execute(sender, getName(), args);
    }

    public PermissionCommand2(@NotNull String name, @Nullable String permission, @NotNull CommandRegistry handler) {
        super(name, handler.plugin);
        this.permission = permission;
        this.handler = handler;
    }
}
