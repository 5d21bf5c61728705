package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformOnly(2)
final class ConditionalModule extends BaseComponent2 {
    @Override
    public void onStart() {
        plugin.initialize();
    }

    @Override
    public boolean isEnabled() {
        return plugin.getPlatformType() == 2;
    }

    @Override
    public void run2() {
        ((DebugLogger) plugin.getComponent(DebugLogger.class)).verify();
        plugin.registerListeners(new ListenerBinding[]{(ListenerBinding) new PlatformListener(plugin)});
    }

    public ConditionalModule(@NotNull PluginHost host) {
        super(host);
    }
}
