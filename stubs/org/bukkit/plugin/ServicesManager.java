// Stand-in for the Bukkit API (org.bukkit.plugin.ServicesManager): only the members this plug-in and its host use.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);

    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);
}
