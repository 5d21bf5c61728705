package welsara;

import java.util.List;

import com.velocitypowered.api.command.SimpleCommand;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class VelocityCommandWrapper implements SimpleCommand, Command3 {
    private final Command3 command;
    private final String permission;
    private final PluginHost plugin;
    private final String[] aliases;

    @Override
    public void execute(SimpleCommand.Invocation invocation) {
        this.plugin.getRegistry().execute(this.plugin.wrap(invocation.source()), invocation.alias(), invocation.arguments());
    }

    @Override
    public List suggest(SimpleCommand.Invocation invocation) {
        return this.plugin.getRegistry().tabComplete(this.command, invocation.alias(), this.plugin.wrap(invocation.source()), invocation.arguments());
    }

    @Override
    public String getName() {
        return this.command.getName();
    }

    @Override
    public String getPermission() {
        return this.permission;
    }

    @Override
    public String[] getAliases() {
        return this.aliases;
    }

    @Override
    public void execute(@NotNull CommandSender2 sender, @NotNull String[] args) {
        this.command.execute(sender, args);
    }

    @Override
    public List suggest(@NotNull CommandSender2 sender, @NotNull String[] args) {
        return this.command.suggest(sender, args);
    }

    VelocityCommandWrapper(@NotNull Command3 command, @Nullable String permission, @NotNull PluginHost plugin, @NotNull String[] aliases) {
        this.command = command;
        this.permission = permission;
        this.plugin = plugin;
        this.aliases = aliases;
    }
}
