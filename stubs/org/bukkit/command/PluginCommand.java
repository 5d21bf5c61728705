// Stand-in for the Bukkit API (org.bukkit.command.PluginCommand): only the members this plug-in and its host use.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    protected PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Unlike Bukkit, this skips the enabled and permission checks and the usage message on
        // false, and throws when no executor was set instead of calling the plug-in.
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
