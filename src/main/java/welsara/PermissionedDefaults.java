/*
 * Static bodies that Permissioned implementations call with themselves as self. The $default
 * variants fill in a missing limit from the settings, or a missing command from self, before
 * delegating.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

/**
 * The bodies of {@link Permissioned}'s methods.
 */
final class PermissionedDefaults {
    /**
     * How many entries to fetch: the number among the arguments (other than the excluded
     * ones), else the default.
     */
    public static final int countRows(@NotNull Permissioned self, @NotNull PluginHost plugin, @NotNull String[] args, @NotNull Collection excluded, int defaultLimit) {
        // Every numeric argument not in the excluded collection overwrites the limit, so the last
        // one wins: args "10", "x", "5" give 5, and args with no number keep the default.
        int limit = defaultLimit;
        for (String arg : args) {
            Integer number = StringsKt.toIntOrNull(arg);
            if (number != null && !excluded.contains(arg)) {
                limit = number;
            }
        }
        return limit;
    }

    public static int countRows$default(Permissioned self, PluginHost plugin, String[] args, Collection excluded, int defaultLimit, int mask, Object marker) {
        if ((mask & 8) != 0) {
            defaultLimit = ((DebugLogger) plugin.getService(DebugLogger.class)).getSettings().getMaxRows();
        }
        return countRows(self, plugin, args, excluded, defaultLimit);
    }

    /**
     * Sends the command's description, then each entry, filled in for the player.
     */
    public static final void processQuery(@NotNull Permissioned self, @NotNull Query player, @NotNull String[] args, @NotNull List list, @NotNull BaseCommand command) {
        PlayerCommands.sendMessage(command, PlaceholderFormatter.apply(self.getDescription(), player));
        for (Object entry : list) {
            // Each entry must be a PlayerData. It is first filled into the entry template, and the
            // result is then filled in for the player.
            PlayerCommands.sendMessage(command, PlaceholderFormatter.apply(PlaceholderFormatter.apply(Message.RECORD_ENTRY, (PlayerData) entry), player));
        }
    }

    public static void processQuery$default(Permissioned self, Query player, String[] args, List list, BaseCommand command, int mask, Object marker) {
        if ((mask & 8) != 0) {
            // Without a command, the Permissioned itself is cast to BaseCommand, so it must be
            // one.
            command = (BaseCommand) self;
        }
        processQuery(self, player, args, list, command);
    }

    private PermissionedDefaults() {
    }
}
