/*
 * Holds the plug-in's Settings, made on first use, and a debug level that gates log output and
 * stack traces. A flag byte records switches such as the proxy link. A per-thread date formatter
 * is built from the configured pattern. Other modules read settings through getSettings.
 */
package welsara;

import java.text.SimpleDateFormat;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * The plug-in's settings, loaded from its main config, and its debug logging.
 */
final class DebugLogger extends PluginModule {
    protected Settings settings;
    /**
     * 0 turns debug output off, and a message of level n is shown when n is at most this value.
     */
    private byte debugLevel;
    private boolean firstRun = true;
    private Lazy filter;
    private final ModuleRegistry punishments;
    private final HookSettings hookSettings = new HookSettings();
    /**
     * Keeps one formatter per thread because SimpleDateFormat is not thread-safe; the pair keeps
     * the pattern the formatter was built from.
     */
    private final ThreadLocal dateFormat = ThreadLocal.withInitial(() -> new Pair(Message.DATE_FORMAT.toString(), new SimpleDateFormat(Message.DATE_FORMAT.toString())));
    private byte flags;

    public DebugLogger(@NotNull PluginHost plugin) {
        super(plugin);
        this.punishments = new ModuleRegistry(plugin, null, false, 6, (DefaultConstructorMarker) null);
    }

    @Override
    public void onEnable() {
        // Verifies settings first, and the timestamp logger starts only when debug is on.
        this.verify();
        if (this.isDebugEnabled()) {
            this.plugin.runAsync(new TimestampLogger(this, this.plugin));
        }
    }

    @Override
    public void onReload() {
        // Builds fresh Settings from a newly created player store, whether or not settings already
        // exist.
        new Settings(this.plugin, this.plugin.createPlayerStore());
    }

    public final void verify() {
        // Builds Settings only when none is held; getSettings then returns whatever the field
        // holds.
        if (this.settings == null) {
            new Settings(this.plugin, this.plugin.getPlayerStore());
        }
    }

    public final Settings getSettings() {
        this.verify();
        return this.settings;
    }

    public final Settings getConfig() {
        return this.getSettings();
    }

    public final void setSettings(@NotNull Settings settings) {
        this.settings = settings;
    }

    public final ModuleRegistry getPunishments() {
        return this.punishments;
    }

    /**
     * Whether the chat packet hook is to be registered where ProtocolLib is present.
     */
    public final boolean isChatPacketHookEnabled() {
        // Follows the ping setting.
        return this.getSettings().isPingEnabled();
    }

    public final HookSettings getHookSettings() {
        return this.hookSettings;
    }

    /**
     * The label that the settings give an address, or the address itself.
     */
    public final String lookup(String address) {
        // Reads the setting whose path is the address and falls back to the address itself; a null
        // address gives null.
        return address == null ? null : this.getSettings().getConfig().getString(address, address);
    }

    public final byte getDebugLevel() {
        return this.debugLevel;
    }

    public final void setDebugLevel(byte level) {
        this.debugLevel = level;
    }

    public final boolean isDebugEnabled() {
        return this.debugLevel > 0;
    }

    public final boolean isDebugEnabled(byte level) {
        // Example: with a debug level of 2, log at levels 1 and 2 prints but level 3 does not.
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
        // The warning is always logged. The stack trace is printed only when debug is on and level
        // is within it, so level 0 prints it at any debug level above 0.
        if (this.isDebugEnabled() && this.isDebugEnabled((byte) level)) {
            error.printStackTrace();
        }
    }

    public static void logError$default(DebugLogger logger, Throwable error, int level, int mask, Object marker) {
        // Bit 2 of mask sets level to 0.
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

    public final Lazy getCodecHolder() {
        return this.filter;
    }

    /**
     * The configured date format of the current thread, with the pattern it was made from.
     */
    public final ThreadLocal getThreadLocal() {
        return this.dateFormat;
    }

    public final void log(byte level, String message) {
        if (this.isDebugEnabled(level)) {
            this.debug(message);
        }
    }

    public final void flag(byte flag, boolean set) {
        // Sets or clears bit number flag; flag(1, true) sets the bit that isProxyLinked reads.
        // Bits above 7 do not fit in the byte.
        this.flags = (byte) (set ? this.flags | 1 << flag : this.flags & ~(1 << flag));
    }

    public final boolean isProxyLinked() {
        return (this.flags & 1 << 1) != 0;
    }

    /**
     * The address of a player who chats, as the settings label it.
     */
    public final String getAddressLabel(@NotNull PlatformSender sender, Object event) {
        return this.lookup(sender.getIp());
    }

    /**
     * The blocked address patterns of the settings.
     */
    public final SetValue getIpFilter() {
        // Wraps the settings' excluded-worlds array in a SetValue through a fixed-size list view.
        return new SetValue(java.util.Arrays.asList(this.getSettings().getExcludedWorlds()));
    }

    public final void setCodecHolder(@NotNull Lazy filter) {
        this.filter = filter;
    }
}
