package welsara;

@Annotation
abstract class BaseComponent2 {
    protected final PluginHost plugin;

    public abstract void onEnable();

    public void onDisable() {
    }

    public void onReload() {
    }

    public boolean isEnabled() {
        return true;
    }

    public BaseComponent2(PluginHost pluginHost) {
        if (pluginHost == null) {
            throw new NullPointerException();
        }
        this.plugin = pluginHost;
    }
}
