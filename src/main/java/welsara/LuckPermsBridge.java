/*
 * Wraps the LuckPerms API behind Object handles, so callers hold the API and its users without
 * naming LuckPerms types. getApi fetches the provider's instance, and getUser loads a user through
 * it. The prefix, suffix and permission methods read that user's cached data, and each handle is
 * cast back through asLuckPerms or asUser.
 */
package welsara;

import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;

import org.jetbrains.annotations.NotNull;

final class LuckPermsBridge {
    protected static final LuckPermsBridge INSTANCE = new LuckPermsBridge();
    private static String[] strings;

    public final Object getApi() {
        LuckPerms luckPerms = LuckPermsProvider.get();
        return (Object) luckPerms;
    }

    /**
     * A null handle throws NullPointerException with a message from strings; a handle of another
     * type fails the cast with ClassCastException.
     */
    public final LuckPerms asLuckPerms(@NotNull Object apiHandle) {
        if (apiHandle == null) throw new NullPointerException(strings[0]);
        return (LuckPerms) apiHandle;
    }

    public final User asUser(@NotNull Object userHandle) {
        if (userHandle == null) throw new NullPointerException(strings[1]);
        return (User) userHandle;
    }

    /**
     * Returns null for any string NameClassifier does not accept as a UUID; otherwise join blocks
     * the calling thread until the user has loaded.
     */
    public final Object getUser(@NotNull Object apiHandle,
                                  @NotNull String uuid) {
        if (!NameClassifier.isUuid(uuid)) {
            return null;
        } else {
            UserManager userManager = asLuckPerms(apiHandle).getUserManager();
            UUID id = UUID.fromString(uuid);
            Object user = userManager.loadUser(id).join();
            return user;
        }
    }

    public final String getUserPrefix(@NotNull Object userHandle) {
        return asUser(userHandle).getCachedData().getMetaData().getPrefix();
    }

    public final String getUserSuffix(@NotNull Object userHandle) {
        return asUser(userHandle).getCachedData().getMetaData().getSuffix();
    }

    public final boolean hasPermission(@NotNull Object userHandle,
                                       @NotNull String permission) {
        // asBoolean counts an undefined permission result as false.
        return asUser(userHandle).getCachedData().getPermissionData().checkPermission(permission).asBoolean();
    }

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private LuckPermsBridge() {
    }

    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", -464657674),
                StringDecoder.decode("", 799922362)
        };
    }

    static {
        initStrings();
    }
}
