// Stand-in for the Vault API (net.milkbowl.vault.chat.Chat): only the members this plug-in calls.
package net.milkbowl.vault.chat;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class Chat {
    private final Permission perms;

    public Chat(Permission perms) {
        this.perms = perms;
    }

    /**
     * Abstract here; Vault implements it by calling the overload taking the player's name.
     */
    public abstract String getPlayerPrefix(String world, OfflinePlayer player);

    public String getPlayerPrefix(Player player) {
        return getPlayerPrefix(player.getWorld().getName(), player);
    }

    public abstract String getPlayerSuffix(String world, OfflinePlayer player);

    public String getPlayerSuffix(Player player) {
        return getPlayerSuffix(player.getWorld().getName(), player);
    }

    public abstract String getGroupPrefix(String world, String group);

    public abstract String getGroupSuffix(String world, String group);
}
