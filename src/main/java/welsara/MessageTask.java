package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;

public final class MessageTask extends AbstractTask {
    @Override
    public void run() {
        getDatabase().submit((Function1) TaskActions.action);
    }

    public MessageTask(@NotNull PluginHost context) {
        super(context);
    }
}
