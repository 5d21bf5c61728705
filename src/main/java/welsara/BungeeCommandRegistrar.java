/*
 * On a BungeeCord proxy, once the base registry has enabled, registers one wrapping Command per
 * known sub-command with the proxy's plugin manager, so the proxy routes each call back to this
 * plug-in.
 */
package welsara;

import java.util.Collection;

@PlatformOnly(value = 1)
abstract class BungeeCommandRegistrar extends SubCommandRegistry {
    @Override
    public void onEnable() {
        super.onEnable();
        for (final SubCommand cmd : (Collection<SubCommand>) this.getCommands()) {
            ((BungeePlugin) this.plugin).getProxy().getPluginManager().registerCommand((BungeePlugin) this.plugin, new BungeeCommandWrapper(cmd, this.plugin));
        }
    }

    public BungeeCommandRegistrar(final PluginHost plugin) {
        super(plugin);
    }
}
