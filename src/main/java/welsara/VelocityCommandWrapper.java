/*
 * Adapts a plug-in command to Velocity's SimpleCommand. Execution and suggestions both wrap the
 * invocation's source as a plug-in sender and hand it, with the alias and arguments, to the
 * plug-in's registry.
 */
package welsara;

import java.util.List;

import com.velocitypowered.api.command.SimpleCommand;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A command of the plug-in as the Velocity proxy runs it: its lines go through the plug-in's registry.
 */
final class VelocityCommandWrapper extends CommandWrapper implements SimpleCommand {
    @Override
    public void execute(SimpleCommand.Invocation invocation) {
        this.getPlugin().getRegistry().execute(this.getPlugin().wrap(invocation.source()), invocation.alias(), invocation.arguments());
    }

    @Override
    public List suggest(SimpleCommand.Invocation invocation) {
        // Unlike execute, this also passes the wrapped command, and the order differs: command,
        // alias, sender, arguments.
        return this.getPlugin().getRegistry().tabComplete(this.command, invocation.alias(), this.getPlugin().wrap(invocation.source()), invocation.arguments());
    }

    VelocityCommandWrapper(@NotNull SubCommand command, @Nullable String permission, @NotNull PluginHost plugin, @NotNull String[] aliases) {
        super(command, plugin, permission, aliases);
    }
}
