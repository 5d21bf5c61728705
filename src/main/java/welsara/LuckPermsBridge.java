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

    public final LuckPerms asLuckPerms(@NotNull Object $this$asLuckPerms) {
        if ($this$asLuckPerms == null) throw new NullPointerException(strings[0]);
        return (LuckPerms) $this$asLuckPerms;
    }

    public final User asUser(@NotNull Object $this$asUser) {
        if ($this$asUser == null) throw new NullPointerException(strings[1]);
        return (User) $this$asUser;
    }

    public final Object getUser(@NotNull Object $this$loadUser,
                                  @NotNull String uuid) {
        if (!NameClassifier.isUuid(uuid)) {
            return null;
        } else {
            UserManager userManager = asLuckPerms($this$loadUser).getUserManager();
            UUID id = UUID.fromString(uuid);
            Object user = userManager.loadUser(id).join();
            return user;
        }
    }

    public final String getUserPrefix(@NotNull Object $this$prefix) {
        return asUser($this$prefix).getCachedData().getMetaData().getPrefix();
    }

    public final String getUserSuffix(@NotNull Object $this$suffix) {
        return asUser($this$suffix).getCachedData().getMetaData().getSuffix();
    }

    public final boolean hasPermission(@NotNull Object $this$hasPermission,
                                       @NotNull String permission) {
        return asUser($this$hasPermission).getCachedData().getPermissionData().checkPermission(permission).asBoolean();
    }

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
