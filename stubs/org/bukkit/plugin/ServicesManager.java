// Stand-in for the Bukkit API (org.bukkit.plugin.ServicesManager): only the members this plug-in calls.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
