/*
 * Builds a YAML file bound to the host, points it at the given file and returns what load yields,
 * so each open call reads the file anew.
 */
package welsara;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the plug-in's settings files.
 */
class BasePunishment {
    protected final PluginHost host;

    public BasePunishment(@NotNull PluginHost host) {
        this.host = host;
    }

    public final AbstractResourceFileWriter open(@NotNull File file) {
        YamlFile yaml = new YamlFile(this.host);
        yaml.setFile(file);
        return yaml.load();
    }
}
