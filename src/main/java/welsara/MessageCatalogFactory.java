package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

/**
 * Reads the server scope of a command: a word after its target that is not a number.
 */
final class MessageCatalogFactory {
    /**
     * Starts at index 1 to skip the target. The last word that is neither blank nor readable as a
     * number wins: for the arguments Steve, 30 and lobby, the scope is lobby. The scope is null
     * when no such word exists.
     */
    public final MessageCatalog lookup(@NotNull PlatformSender sender, @NotNull List args, @Nullable String format, boolean strict) {
        String scope = null;
        for (int i = 1; i < args.size(); ++i) {
            String arg = (String) args.get(i);
            if (StringsKt.toDoubleOrNull(arg) == null && !StringsKt.isBlank(arg)) {
                scope = arg;
            }
        }
        return new MessageCatalog(scope);
    }

    /**
     * The scope where the arguments name none: the given one, else the sender's server.
     */
    public final String format(@Nullable String scope, @Nullable String format, @NotNull PlatformSender sender) {
        // The format argument is not read here.
        return ServerInfo.resolveServer(scope, sender.getServerName(), null);
    }
}
