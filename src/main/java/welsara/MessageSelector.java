/*
 * Chooses the label shown for a sender. Console senders get the configured mute message; other
 * senders get their display name or plain name, depending on the shared settings.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class MessageSelector {
    private static String[] table;

    public static final String displayNameOf(@NotNull PlatformSender target) {
        Settings cfg = ((DebugLogger) Services.holder.get().getService(DebugLogger.class)).getSettings();
        return target.isConsole() ? cfg.getMuteMessage() : (cfg.useDisplayNames() ? target.getDisplayName() : target.getName());
    }

    private static final void initStrings() {
        table = new String[]{
            StringDecoder.decode("", 1149223320)
        };
    }

    static {
        initStrings();
    }
}
