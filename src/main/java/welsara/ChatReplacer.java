package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The lazy chat filter of the settings; nothing reads its value.
 */
final class ChatReplacer extends Lambda implements Function0 {
    protected final Settings settings;

    ChatReplacer(Settings settings) {
        super(0);
        this.settings = settings;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
