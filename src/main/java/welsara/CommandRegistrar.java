/*
 * On enable, wraps each subcommand the registry holds in a VelocityCommandWrapper and registers
 * it, with its aliases, on the Velocity proxy's command manager.
 */
package welsara;

import java.util.Collection;

@PlatformOnly(value = 2)
abstract class CommandRegistrar extends SubCommandRegistry
{
    @Override
    public void onEnable() {
        super.onEnable();
        for (final SubCommand cmd : (Collection<SubCommand>)this.getCommands()) {
            this.registerCommand(new VelocityCommandWrapper(cmd, cmd.getPermission(), this.plugin, cmd.getAliases()));
        }
    }
    
    /**
     * Only wrapper instances are accepted here; any other SubCommand fails the cast.
     */
    public void registerCommand(final SubCommand cmd) {
        ((VelocityPlugin)this.plugin).getProxy().getCommandManager().register(cmd.getName(), (VelocityCommandWrapper)cmd, cmd.getAliases());
    }
    
    public CommandRegistrar(final PluginHost plugin) {
        super(plugin);
    }
}
