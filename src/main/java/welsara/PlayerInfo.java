package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * What a punishment template asks of the sender who uses it: a permission, or none.
 */
final class PlayerInfo {
    /**
     * Null means the template asks no permission of the sender.
     */
    private final String permission;

    PlayerInfo(@Nullable String permission) {
        this.permission = permission;
    }

    @Nullable
    public final String getPermission() {
        return this.permission;
    }
}
