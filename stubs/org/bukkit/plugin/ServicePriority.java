// Stand-in for the Bukkit API (org.bukkit.plugin.ServicePriority): only the members this plug-in calls.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest,
    Low,
    Normal,
    High,
    Highest
}
