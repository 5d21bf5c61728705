/*
 * Plugin module whose subclasses report a size and an array of senders.
 */
package welsara;

abstract class SubTask
extends PluginModule {
    public abstract int getSize();

    public abstract PlatformSender[] getSenders();

    public SubTask(PluginHost pluginHost) {
        super(pluginHost);
    }
}
