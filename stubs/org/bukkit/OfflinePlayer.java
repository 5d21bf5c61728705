// Stand-in for the Bukkit API (org.bukkit.OfflinePlayer): only the members this plug-in calls.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
