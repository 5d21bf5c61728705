/*
 * Makes this registry the executor of every known command on a Bukkit server, checks the
 * permission on the calling thread, then runs the command body asynchronously.
 */
package welsara;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

@PlatformOnly(value = 0)
final class BukkitCommandRegistry extends CommandBase {
    @Override
    public void onEnable() {
        super.onEnable();
        // Each command name must be declared in the plug-in description, since getCommand yields
        // null for an undeclared name.
        for (final SubCommand cmd : (Collection<SubCommand>) this.getCommands()) {
            ((BukkitPlugin) this.plugin).getCommand(cmd.getName()).setExecutor(this);
        }
    }

    @Override
    public void executeCommand(@NotNull SubCommand command, @NotNull PlatformSender sender, @NotNull String[] args) {
        String permission = command.getPermission();
        if (permission != null && !sender.hasPermission(permission)) {
            AbstractTask.output.send(sender, Message.NO_PERMISSION);
            return;
        }
        this.plugin.runAsync(new CommandTask(sender, args, (BaseCommand) command, command.getName()));
    }

    public BukkitCommandRegistry(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
