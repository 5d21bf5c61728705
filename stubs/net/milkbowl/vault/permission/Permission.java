// Stand-in for the Vault API (net.milkbowl.vault.permission.Permission): only the members this plug-in calls.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract String getName();

    public abstract boolean hasGroupSupport();

    public abstract boolean playerHas(String world, OfflinePlayer player, String permission);

    public abstract String[] getPlayerGroups(String world, OfflinePlayer player);

    public abstract String getPrimaryGroup(Player player);
}
