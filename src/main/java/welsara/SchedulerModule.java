/*
 * Only active on platform 1: when enabled it verifies the debug logger, then registers the connect
 * and chat listeners, and when disabled it unregisters every listener.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformOnly(1)
final class SchedulerModule extends PluginModule {
    @Override
    public void onDisable() {
        this.plugin.unregisterAll();
    }

    @Override
    public boolean isEnabled() {
        return this.plugin.getPlatform() == 1;
    }

    @Override
    public void onEnable() {
        ((DebugLogger) this.plugin.getService(DebugLogger.class)).verify();
        this.plugin.registerListeners(new Object[]{new BungeeConnectListener(this.plugin), new ChatListener(this.plugin)});
    }

    public SchedulerModule(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
