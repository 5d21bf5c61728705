package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformOnly(1)
final class SchedulerModule extends BaseComponent2 {
    @Override
    public void onStart() {
        this.plugin.cancelTasks();
    }

    @Override
    public boolean isEnabled() {
        return this.plugin.getPlatformType() == 1;
    }

    @Override
    public void run2() {
        ((DebugLogger) this.plugin.getComponent(DebugLogger.class)).enable();
        this.plugin.registerListeners(new PluginListener[]{new CoreListener(this.plugin)});
    }

    public SchedulerModule(@NotNull PluginHost plugin) {
        super(plugin);
    }
}
