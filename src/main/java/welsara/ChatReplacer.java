package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The lazy short-code codec of the settings, seeded by their message hash.
 */
final class ChatReplacer extends Lambda implements Function0 {
    protected final Settings settings;

    ChatReplacer(Settings settings) {
        super(0);
        this.settings = settings;
    }

    @Override
    public Object invoke() {
        // Each call builds a new codec from the hash the settings give at that moment.
        return new ShortCodeCodec(this.settings.getMessageHash());
    }
}
