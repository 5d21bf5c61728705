/*
 * Base for plugin components: it holds the non-null host given at construction, requires onEnable,
 * and defaults the other hooks to no-ops and enabled.
 */
package welsara;

@ComponentRoot
abstract class PluginModule {
    protected final PluginHost plugin;

    public abstract void onEnable();

    public void onDisable() {
    }

    public void onReload() {
    }

    public boolean isEnabled() {
        return true;
    }

    public PluginModule(PluginHost pluginHost) {
        if (pluginHost == null) {
            throw new NullPointerException();
        }
        this.plugin = pluginHost;
    }
}
