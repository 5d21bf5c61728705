/*
 * Active only when the platform id is 2. Enabling checks the DebugLogger service and registers a
 * ServerSwitchListener, and disabling calls unregisterAll on the plugin.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformOnly(2)
final class ConditionalModule extends PluginModule {
    @Override
    public void onDisable() {
        plugin.unregisterAll();
    }

    @Override
    public boolean isEnabled() {
        return plugin.getPlatform() == 2;
    }

    @Override
    public void onEnable() {
        ((DebugLogger) plugin.getService(DebugLogger.class)).verify();
        plugin.registerListeners(new Object[]{new ServerSwitchListener(plugin)});
    }

    public ConditionalModule(@NotNull PluginHost host) {
        super(host);
    }
}
