// Stand-in for the Velocity API (com.velocitypowered.api.plugin.meta.PluginDependency): only the members this plug-in calls.
package com.velocitypowered.api.plugin.meta;

public final class PluginDependency {
    private final String id;
    private final String version;
    private final boolean optional;

    /**
     * The id is not checked, unlike Velocity, which rejects a null or empty one.
     */
    public PluginDependency(String id, String version, boolean optional) {
        this.id = id;
        this.version = version;
        this.optional = optional;
    }

    public String getId() {
        return id;
    }
}
