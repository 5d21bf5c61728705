package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;

public final class MessageTask extends AbstractTask {
    @Override
    public void run() {
        getConnector().submit((Function1) CloseConnectionAction.instance);
    }

    public MessageTask(@NotNull PluginHost context) {
        super(context);
    }
}
