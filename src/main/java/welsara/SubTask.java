package welsara;

abstract class SubTask
extends BaseComponent2 {
    public abstract int getSize();

    public abstract CommandSender2[] getSenders();

    public SubTask(PluginHost pluginHost) {
        super(pluginHost);
    }
}
