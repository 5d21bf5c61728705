/*
 * Puts a sub-command behind a BaseCommand with its own permission and aliases, forwarding
 * execution, suggestions and the argument requirement to the wrapped command.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

class CommandWrapper extends BaseCommand {
    protected final SubCommand command;
    private final String permission;
    private final String[] aliases;

    @Override
    public String getPermission() {
        return this.permission;
    }

    @Override
    public String[] getAliases() {
        return this.aliases;
    }

    @Override
    public boolean isArgsRequired() {
        // The wrapped command must itself be a BaseCommand, or this cast fails.
        return ((BaseCommand) this.command).isArgsRequired();
    }

    @Override
    public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
        this.command.execute(sender, args);
    }

    @Override
    public List suggest(@NotNull PlatformSender sender, @NotNull String[] args) {
        return this.command.suggest(sender, args);
    }

    CommandWrapper(@NotNull SubCommand command, @NotNull PluginHost plugin, @Nullable String permission, @NotNull String[] aliases) {
        super(command.getName(), plugin);
        this.command = command;
        this.permission = permission;
        this.aliases = aliases;
    }

    CommandWrapper(SubCommand command, PluginHost plugin, String permission, String[] aliases, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask swaps the given permission for the wrapped command's own; for example mask
        // 4 with permission null gives command.getPermission(), while mask 0 keeps null.
        this(command, plugin, (mask & 4) != 0 ? command.getPermission() : permission, aliases);
    }
}
