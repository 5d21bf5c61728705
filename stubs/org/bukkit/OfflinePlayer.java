// Stand-in for the Bukkit API (org.bukkit.OfflinePlayer): only the members this plug-in and its host use.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();
}
