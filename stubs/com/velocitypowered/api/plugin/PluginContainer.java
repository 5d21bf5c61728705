// Stand-in for the Velocity API (com.velocitypowered.api.plugin.PluginContainer): only the members this plug-in calls.
package com.velocitypowered.api.plugin;

public interface PluginContainer {
    PluginDescription getDescription();
}
