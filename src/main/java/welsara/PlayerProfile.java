package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * A player's id, as a look-up by name gives it.
 */
final class PlayerProfile {
    private final String uuid;

    PlayerProfile(@NotNull String uuid) {
        this.uuid = uuid;
    }

    /**
     * The id is kept exactly as the look-up returned it.
     */
    public final String getUuid() {
        return this.uuid;
    }
}
