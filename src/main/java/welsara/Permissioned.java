package welsara;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A command that shows a list of entries: it reads how many to fetch from its arguments and
 * shows them under its description. {@link PermissionedDefaults} holds the shared bodies.
 */
interface Permissioned {
    @NotNull
    CharSequence getDescription();

    /**
     * Default limit for the rows when the arguments give none.
     */
    int countRows(@NotNull PluginHost plugin, @NotNull String[] args, @NotNull Collection collection, int defaultLimit);

    void processQuery(@NotNull Query player, @NotNull String[] args, @NotNull List list, @NotNull BaseCommand command) throws SQLException;
}
