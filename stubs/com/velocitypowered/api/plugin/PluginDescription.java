// Stand-in for the Velocity API (com.velocitypowered.api.plugin.PluginDescription): only the members this plug-in calls.
package com.velocitypowered.api.plugin;

import com.velocitypowered.api.plugin.meta.PluginDependency;

import java.util.Collection;
import java.util.Optional;

public interface PluginDescription {
    Optional<String> getName();

    Collection<PluginDependency> getDependencies();
}
