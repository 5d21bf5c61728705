/*
 * Answers permission, prefix, suffix and provider-name questions through Vault's Permission and
 * Chat services. It is a singleton with a private constructor. The access check finds a player's
 * OfflinePlayer and grants access by a configured group or by one of two permission nodes, denying
 * on any failure. The other methods read the providers from the LoginHandler service's cache and
 * chatService fields on every call and return fixed strings when a provider or player is missing.
 * resolve looks a service class up by name in the server's services manager.
 */
package welsara;

import java.util.Locale;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@PlatformOnly(0)
final class VaultPermissionHook {
    protected static final VaultPermissionHook INSTANCE;
    private static String[] strings;

    static {
        // The string table must be filled before INSTANCE exists, since every method indexes it.
        initStrings();
        INSTANCE = new VaultPermissionHook();
    }

    /**
     * Checks through Vault whether the player with the given {@link UUID}
     * is allowed, either by group membership or by permission node.
     *
     * @param plugin the plugin host invoking this method.
     * @param uuid the {@link UUID} of the player to check.
     * @param service the Vault permission provider.
     */
    public final boolean hasPermission(final @NotNull PluginHost plugin,
                                         final @NotNull String permission, final @NotNull UUID uuid,
                                         final @NotNull String group, final @Nullable Object service,
                                         final @NotNull DebugLogger debugLogger) {
        // Permissions starting with '#' are refused before any provider is consulted.
        if (StringsKt.startsWith(permission, '#', false)) {
            return false;
        }

        // A null or non-Permission service (for example a null from resolve) means no access.
        if (!(service instanceof Permission)) {
            return false;
        }
        Permission permissionWrapperHook = (Permission) service;

        Object offlinePlayer = BukkitAccess.INSTANCE.getOfflinePlayer(uuid);
        if (!(offlinePlayer instanceof OfflinePlayer)) {
            return false;
        }
        OfflinePlayer vaultPlayer = (OfflinePlayer) offlinePlayer;

        try {
            String serverPlayerWorld = debugLogger.getSettings().getPermissionWorld();
            // A configured world equal to this fixed value is turned into null, so Vault is asked
            // without a specific world.
            if (Intrinsics.areEqual(serverPlayerWorld, strings[0])) {
                serverPlayerWorld = null;
            }

            // Membership in any configured group grants access directly.
            String[] groupNameList = debugLogger.getSettings().getGroups();
            // The group pass is skipped when no groups are configured or the provider lacks group
            // support; names compare case-insensitively, so a configured "Admin" matches a player
            // group "admin" and returns true at once.
            if (groupNameList.length != 0 && permissionWrapperHook.hasGroupSupport()) {
                String[] groupNameArray = permissionWrapperHook.getPlayerGroups(
                        serverPlayerWorld, vaultPlayer);
                for (String listGroupName : groupNameList) {
                    for (String playerGroupName : groupNameArray) {
                        if (StringsKt.equals(listGroupName, playerGroupName, true)) {
                            return true;
                        }
                    }
                }
            }

            // Failing the fixed node, access needs the node built from a fixed prefix plus the
            // group lowercased with Locale.ENGLISH, which keeps the node the same under any
            // default locale (for example the Turkish dotless i).
            if (permissionWrapperHook.playerHas(serverPlayerWorld, vaultPlayer, strings[1])) {
                return true;
            }

            if (!permissionWrapperHook.playerHas(serverPlayerWorld, vaultPlayer,
                    strings[2] + group.toLowerCase(Locale.ENGLISH))) {
                return false;
            }

            return true;
        } catch (Exception ex) {
            // Any ordinary exception is logged and treated as a denial.
            DebugLogger.logError$default(debugLogger, ex, 0, 2, null);
            return false;
        } catch (NoSuchMethodError ex) {
            debugLogger.logError(ex, 1);
            plugin.getLogger().warning(strings[4]);
            debugLogger.getHookSettings().setDisabled(true);
            return false;
        }
    }

    /**
     * Checks whether the specified player has the given permission in a world.
     *
     * @param possiblePlayer the player to check.
     * @param permission the permission to check for.
     * @param world the world to check in.
     * @return whether the player has the permission, or {@code false} if
     * no Vault permission provider is present.
     */
    public final boolean hasPermission(final @Nullable Object possiblePlayer,
                                       final @NotNull String permission, final @Nullable String world) {
        // No permission provider in the cache means false rather than an error.
        final Object service = ((LoginHandler) Services.holder.get().getService(LoginHandler.class)).cache;
        if (service instanceof Permission) {
            final Permission permissionWrapper = (Permission) service;
            return permissionWrapper.playerHas(world,
                    (OfflinePlayer) possiblePlayer, permission);
        }
        return false;
    }

    /**
     * Gets the name of the Vault permission provider.
     *
     * @return the provider name.
     */
    public final String getProviderName() {
        Object prePermissionService = ((LoginHandler) Services.holder.get().getService(LoginHandler.class)).cache;
        if (prePermissionService instanceof Permission) {
            Permission permissionWrapper = (Permission) prePermissionService;
            return permissionWrapper.getName();
        }
        // Fixed name returned when no Permission provider is cached.
        return strings[6];
    }

    /**
     * Null player, missing Permission provider or missing Chat provider each return their own
     * fixed string before any lookup.
     */
    public final String getPrefix(final @Nullable Object possiblePlayer) {
        if (possiblePlayer == null) {
            return strings[7];
        }
        LoginHandler handler = (LoginHandler) Services.holder.get().getService(LoginHandler.class);

        Object prePermissionService = handler.cache;
        if (!(prePermissionService instanceof Permission)) {
            return strings[8];
        }

        final Permission permissionWrapper = (Permission) prePermissionService;

        Object preChatService = handler.chatService;
        if (!(preChatService instanceof Chat)) {
            return strings[9];
        }
        Chat parsedWrapper = (Chat) preChatService;

        // A UUID is resolved to an OfflinePlayer and queried with a null world; a null prefix
        // falls back to a fixed string.
        if (possiblePlayer instanceof UUID) {
            Object offlinePlayer = BukkitAccess.INSTANCE.getOfflinePlayer((UUID) possiblePlayer);
            if (!(offlinePlayer instanceof OfflinePlayer)) {
                return strings[10];
            }
            OfflinePlayer player = (OfflinePlayer) offlinePlayer;

            final String playerPrefix = parsedWrapper.getPlayerPrefix((String) null, player);
            return playerPrefix != null
                    ? playerPrefix
                    : strings[11];
        }

        // Any other object is used as an online Player: its own prefix wins, otherwise the prefix
        // of its primary group in its current world.
        final Player player = (Player) possiblePlayer;
        final String playerPrefix = parsedWrapper.getPlayerPrefix(player);
        if (playerPrefix != null) {
            return playerPrefix;
        }
        return parsedWrapper.getGroupPrefix(player.getWorld().getName(),
                permissionWrapper.getPrimaryGroup(player));
    }

    /**
     * Same decision order as getPrefix, using the suffix methods and separate fixed fallbacks.
     */
    public final String getSuffix(@Nullable Object possiblePlayer) {
        if (possiblePlayer == null) {
            return strings[12];
        }
        LoginHandler handler = (LoginHandler) Services.holder.get().getService(LoginHandler.class);

        Object prePermissionService = handler.cache;
        if (!(prePermissionService instanceof Permission)) {
            return strings[13];
        }

        final Permission permissionWrapper = (Permission) prePermissionService;

        Object preChatService = handler.chatService;
        if (!(preChatService instanceof Chat)) {
            return strings[14];
        }
        Chat parsedWrapper = (Chat) preChatService;

        if (possiblePlayer instanceof UUID) {
            Object offlinePlayer = BukkitAccess.INSTANCE.getOfflinePlayer((UUID) possiblePlayer);
            if (!(offlinePlayer instanceof OfflinePlayer)) {
                return strings[15];
            }
            OfflinePlayer player = (OfflinePlayer) offlinePlayer;

            final String playerSuffix = parsedWrapper.getPlayerSuffix((String) null, player);
            return playerSuffix != null
                    ? playerSuffix
                    : strings[16];
        }

        final Player player = (Player) possiblePlayer;

        final String playerSuffix = parsedWrapper.getPlayerSuffix(player);
        if (playerSuffix != null) {
            return playerSuffix;
        }
        return parsedWrapper.getGroupSuffix(player.getWorld().getName(),
                permissionWrapper.getPrimaryGroup(player));
    }

    public final Object resolve(final @NotNull String rawServiceName) {
        try {
            // The class is loaded by name and its registration fetched from the server's services
            // manager; a missing registration leaves the method at the null return.
            RegisteredServiceProvider<?> serviceProvider = BukkitAccess.INSTANCE.toPlugin(Services.holder.get())
                    .getServer().getServicesManager()
                    .getRegistration(Class.forName(rawServiceName));
            if (serviceProvider != null) {
                return serviceProvider.getProvider();
            }
        } catch (NoClassDefFoundError | ClassNotFoundException ignored) {

        }
        return null;
    }

    private VaultPermissionHook() {
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decode("", -1683745294),
                StringCipher.decode("",
                -890597683),
                StringCipher.decode("",
                -2095018758), StringCipher.decode("", -2061059926),
                StringCipher.decode("",
                1933835491), StringCipher.decode("", -1536944982), StringCipher.decode("", 1358980339), StringCipher.decode("", 1091198459),
                StringCipher.decode("", -533558890), StringCipher.decode("", 1373462198), StringCipher.decode("", -639820356), StringCipher.decode("", -1863095731),
                StringCipher.decode("", -149445846), StringCipher.decode("", 328809048), StringCipher.decode("", -1853790610), StringCipher.decode("", -1718938924),
                StringCipher.decode("", 1959062611)};
    }
}
