package welsara;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * The plug-in's settings, loaded from its main config, and its debug logging.
 */
final class DebugLogger extends BaseComponent2 {
    protected Settings settings;
    private byte debugLevel;
    private boolean firstRun = true;
    private Lazy filter;
    private final ModuleRegistry punishments;
    private final HookSettings hookSettings = new HookSettings();

    public DebugLogger(@NotNull PluginHost plugin) {
        super(plugin);
        this.punishments = new ModuleRegistry(plugin, null, false, 6, (DefaultConstructorMarker) null);
    }

    @Override
    public void run2() {
        this.verify();
        if (this.isDebugEnabled()) {
            this.plugin.runAsync(new TimestampLogger(this, this.plugin));
        }
    }

    @Override
    public void onStop() {
        new Settings(this.plugin, this.plugin.getConfig());
    }

    public final void verify() {
        if (this.settings == null) {
            new Settings(this.plugin, this.plugin.getPlayerStore());
        }
    }

    public final Settings getSettings() {
        this.verify();
        return this.settings;
    }

    public final void setSettings(@NotNull Settings settings) {
        this.settings = settings;
    }

    public final ModuleRegistry getPunishments() {
        return this.punishments;
    }

    public final HookSettings getHookSettings() {
        return this.hookSettings;
    }

    /**
     * The label that the settings give an address, or the address itself.
     */
    public final String lookup(String address) {
        return address == null ? null : this.getSettings().getConfig().getString(address, address);
    }

    public final void setDebugLevel(byte level) {
        this.debugLevel = level;
    }

    public final boolean isDebugEnabled() {
        return this.debugLevel > 0;
    }

    public final boolean isDebugEnabled(byte level) {
        return this.debugLevel >= level;
    }

    public final void debug(Object message) {
        this.plugin.getLogger().info(String.valueOf(message));
    }

    public final void warn(@NotNull CharSequence message) {
        this.plugin.getLogger().warning(message.toString());
    }

    public final void logError(@NotNull Throwable error, int level) {
        this.warn(String.valueOf(error));
        if (this.isDebugEnabled((byte) level)) {
            error.printStackTrace();
        }
    }

    public static void logError$default(DebugLogger logger, Throwable error, int level, int mask, Object marker) {
        if ((mask & 2) != 0) {
            level = 0;
        }
        logger.logError(error, level);
    }

    public final boolean isFirstRun() {
        return this.firstRun;
    }

    public final void setFirstRun(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public final void setFilter(@NotNull Lazy filter) {
        this.filter = filter;
    }
}
