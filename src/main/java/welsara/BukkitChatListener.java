/*
 * Screens player chat and commands against active punishments before other listeners see them.
 * Each handler wraps the Bukkit player through hostPlugin and asks muteService whether the sender
 * is blocked. If not, it asks for an active punishment keyed by UUID, the address label from
 * debugLogger and this server's name. Any hit goes to dispatch, which hands the event to the mute
 * store. The four services are fetched from the host once, in the constructor, and held in final
 * fields that both handlers share.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class BukkitChatListener implements Listener {
    private final DebugLogger debugLogger;
    private final LoginHandler loginService;
    private final MuteManager muteService;
    private final DatabaseConnector databaseService;
    private final PluginHost hostPlugin;
    /**
     * Holds message and pattern texts looked up by position; the static initializer fills it once,
     * so every index used below must stay in step with the order in initStrings.
     */
    private static String[] strings;

    public final DebugLogger getDebugLoggerService() {
        return debugLogger;
    }

    public final LoginHandler getLoginService() {
        return loginService;
    }

    public final MuteManager getMuteService() {
        return muteService;
    }

    public final DatabaseConnector getDatabaseService() {
        return databaseService;
    }

    /**
     * Runs at LOWEST priority, so this check happens before other chat handlers, and skips events
     * that are already cancelled. A blocked sender is dispatched with null data; otherwise a found
     * punishment is dispatched with its data.
     */
    @EventHandler(
            priority = EventPriority.LOWEST,
            ignoreCancelled = true
    )
    public final void onAsyncChat(@NotNull AsyncPlayerChatEvent e) {
        try {
            PlatformSender p = hostPlugin.wrap(e.getPlayer());
            MuteManager muteManager = muteService;
            Intrinsics.checkNotNull(p, strings[0]);
            if (muteManager.isBlocked(p)) {
                dispatch(e, p, (PlayerData) null);
            } else {
                String ip = debugLogger.getAddressLabel(p, e);
                PlayerData data = muteService.getActivePunishment(p.getUuid(), ip, databaseService.getOwnServerName());
                if (data != null) {
                    dispatch(e, p, data);
                } else {
                    // With no punishment, a sender lacking the permission named by strings[2] has
                    // every recipient accepted by RecipientFilter removed. This only happens when
                    // the restricted set is non-empty; an empty set leaves the recipients
                    // untouched.
                    Set restrictedRecipients = loginService.restrictedRecipients;
                    Intrinsics.checkNotNull(restrictedRecipients, strings[1]);
                    Collection recipientsCollection = (Collection) restrictedRecipients;
                    if (!recipientsCollection.isEmpty()
                            && !p.hasPermission(strings[2])) {
                        try {
                            CollectionsKt.removeAll(e.getRecipients(),
                                    new RecipientFilter(p, restrictedRecipients));
                        } catch (UnsupportedOperationException ignored) {
                            // the recipient set may be unmodifiable
                        }
                    }
                }
            }
        } catch (NullPointerException ex) {
            // A NullPointerException is rethrown while the plugin is enabled and not shutting
            // down; during disable or shutdown it is only logged.
            PluginHost plugin = hostPlugin;
            if (plugin.isEnabled() && !plugin.isShuttingDown()) {
                throw ex;
            }

            // The $default bridge with mask 2 leaves logError's second parameter at its default,
            // so the 0 passed here is not used.
            DebugLogger.logError$default(debugLogger, ex, 0, 2, (Object) null);
        }
    }

    /**
     * Runs at LOW priority on uncancelled commands; only senders who are blocked (grace) or have
     * an active punishment are examined, and everyone else passes through.
     */
    @EventHandler(
            priority = EventPriority.LOW,
            ignoreCancelled = true
    )
    public final void onCommandPreprocess(@NotNull PlayerCommandPreprocessEvent e) {
        PlatformSender p = hostPlugin.wrap(e.getPlayer());
        Intrinsics.checkNotNull(p, strings[3]);
        String ip = debugLogger.getAddressLabel(p, e);
        PlayerData data = muteService.getActivePunishment(p.getUuid(), ip,
                databaseService.getOwnServerName());
        boolean grace = muteService.isBlocked(p);
        if (grace || data != null) {
            // The first space-separated token is the command label and is used only to test for a
            // ':' namespace, e.g. "/plugin:msg bob hi" gives "/plugin:msg".
            String command = (String) StringsKt.split(e.getMessage(), new char[]{' '}, false,
                    0).get(0);
            Settings settings = debugLogger.getSettings();
            // Lowercasing with Locale.ENGLISH keeps case folding independent of the server's
            // default locale; character normalization runs only when CharUtil reports it is
            // needed.
            String message = e.getMessage().toLowerCase(Locale.ENGLISH);
            if (CharUtil.needsNormalization(message)) {
                message = CharUtil.normalize((CharSequence) message);
            }

            // Namespaced commands are rewritten with the strings[4] pattern only when the chat
            // filter setting is on; the label test uses the raw message, while the replacement
            // acts on the lowered one.
            if (StringsKt.contains(command, ':',
                    false) && settings.isChatFilter()) {
                Regex matcher = new Regex(strings[4]);
                message = matcher.replace((CharSequence) message, strings[5]);
            }

            // Punished senders are checked against the muted prefixes, plus the blocked prefixes
            // when they are also in grace; grace-only senders get the blocked prefixes alone.
            Object prefixList;
            if (data != null) {
                prefixList = settings.getMutedCommandPrefixes();
                if (grace) {
                    prefixList = CollectionsKt.plus((Collection) prefixList, (Iterable) settings.getBlockedCommandPrefixes());
                }
            } else {
                prefixList = settings.getBlockedCommandPrefixes();
            }

            Iterable prefixes = (Iterable) prefixList;
            boolean matched;
            // An empty prefix list never matches; otherwise the scan stops at the first prefix the
            // message starts with, ignoring case, e.g. "/msg bob hi" against a prefix "/msg".
            if (prefixes instanceof Collection && ((Collection) prefixes).isEmpty()) {
                matched = false;
            } else {
                Iterator iterator = prefixes.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        matched = false;
                        break;
                    }

                    String msgPrefix = (String) iterator.next();
                    if (StringsKt.startsWith(message, msgPrefix, true)) {
                        matched = true;
                        break;
                    }
                }
            }

            // The exact-command lists need the whole lowered message to equal an entry, so an
            // entry "/me" catches "/me" but not "/me hi", which only a prefix can catch.
            if (matched
                    || (grace && settings.getBlockedCommands().contains(message))
                    || (data != null && settings.getMutedCommands().contains(message))) {
                this.dispatch(e, p, data);
            }
        }
    }

    /**
     * Passes the raw event, the sender, the text BukkitAccess reads from the event and the
     * punishment to the store's sendMessage; data is null for senders who are only blocked.
     */
    private final void dispatch(Object event, PlatformSender p,
                                PlayerData data) {
        muteService.getStore().sendMessage(event, p, BukkitAccess.INSTANCE.getChatMessage(event), data);
    }

    public final PluginHost getHostPlugin() {
        return hostPlugin;
    }

    /**
     * hostPlugin is assigned first because each service lookup goes through it; the casts assume
     * getService returns an instance of the requested class.
     */
    public BukkitChatListener(@NotNull PluginHost plugin) {
        this.hostPlugin = plugin;
        this.debugLogger = (DebugLogger) this.hostPlugin.getService(DebugLogger.class);
        this.loginService = (LoginHandler) this.hostPlugin.getService(LoginHandler.class);
        this.muteService = (MuteManager) this.hostPlugin.getService(MuteManager.class);
        this.databaseService = (DatabaseConnector) this.hostPlugin.getService(DatabaseConnector.class);
    }

    /**
     * Builds the strings table through StringDecoder calls; the array order defines the indices
     * the handlers read.
     */
    private static final void initStrings() {
        strings = new String[]{
                StringDecoder.decode("", 49029104),
                StringDecoder.decode("", -376833017),
                StringDecoder.decode("", 2050078410),
                StringDecoder.decode("", 91759020),
                StringDecoder.decode("", 431698146),
                StringDecoder.decode("", 1634421958)
        };
    }

    static {
        initStrings();
    }
}
