/*
 * Holds the plug-in, a running flag that starts true and changes only through setRunning, and a
 * location that stays null until resolve is called.
 */
package welsara;

import java.io.File;
import java.net.URISyntaxException;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps where the plug-in's classes were loaded from, and whether its start is still running.
 */
final class PathResolver {
    private final PluginHost plugin;
    private boolean running = true;
    private File location;

    PathResolver(@NotNull PluginHost plugin) {
        this.plugin = plugin;
    }

    /**
     * Finds the file or folder a class was loaded from through its code source. A location that is
     * not a valid URI becomes an IllegalStateException.
     */
    public static File locate(@NotNull Class type) {
        try {
            return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void resolve(@NotNull File location) {
        this.location = location;
    }

    public final File getLocation() {
        return this.location;
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }
}
