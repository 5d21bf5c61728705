/*
 * Each run submits the shared CloseConnectionAction instance to the connector.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class MessageTask extends AbstractTask {
    @Override
    public void run() {
        getConnector().submit(CloseConnectionAction.instance);
    }

    public MessageTask(@NotNull PluginHost context) {
        super(context);
    }
}
