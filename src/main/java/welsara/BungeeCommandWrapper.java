/*
 * Bridges one sub-command to BungeeCord: execution and tab completion wrap the proxy sender and
 * forward it, with the command name, to the host's registry, which decides what runs.
 */
package welsara;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.TabExecutor;

import org.jetbrains.annotations.NotNull;

final class BungeeCommandWrapper extends Command implements TabExecutor {
    private final SubCommand command;
    private final PluginHost plugin;

    @Override
    public void execute(CommandSender sender, String[] args) {
        this.plugin.getRegistry().execute(this.plugin.wrap(sender), this.getName(), args);
    }

    @Override
    public Iterable<String> onTabComplete(CommandSender sender, String[] args) {
        return this.plugin.getRegistry().tabComplete(this.command, this.getName(), this.plugin.wrap(sender), args);
    }

    BungeeCommandWrapper(@NotNull SubCommand command, @NotNull PluginHost plugin) {
        // A null permission leaves permission checks to the registry rather than the proxy; the
        // sub-command's aliases become proxy aliases of its name.
        super(command.getName(), null, command.getAliases());
        this.command = command;
        this.plugin = plugin;
    }
}
