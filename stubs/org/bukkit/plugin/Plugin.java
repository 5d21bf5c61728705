// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin): only the members this plug-in calls.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    PluginDescriptionFile getDescription();

    Server getServer();

    void onDisable();

    void onEnable();
}
