/*
 * Bridges the shared plugin host to the Bukkit server for plugin messaging, sync scheduling,
 * player and plugin lookups, and login and chat event handling. Most methods reach the server by
 * casting the host from Services.holder to a Bukkit Plugin, so that host must be set and must be a
 * Plugin before any call. User-facing labels and channel names come from the strings table, which
 * the static initializer fills before INSTANCE exists. The event methods accept plain Objects and
 * dispatch on the runtime Bukkit event type, throwing UnsupportedTypeException for any other type.
 */
package welsara;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.KotlinNothingValueException;

@PlatformOnly(value = 0)
final class BukkitAccess {
    protected static final String EMPTY = "";

    /**
     * Indexed by fixed slot: sendRaw reads 1 to 6, readLogin reads 12 and 13, and
     * cancelEventWithDefaults reads 14 to 16.
     */
    private static String[] strings;

    /**
     * A plain cast, so a host that is not a Bukkit Plugin fails here with ClassCastException.
     */
    public final Plugin toPlugin(@NotNull PluginHost pluginHost) {
        return (Plugin) pluginHost;
    }

    public final void sendRaw(
            @NotNull PlatformSender player,
            @NotNull String partialMessage
    ) {
        // Registers an outgoing channel on first use, when the channel in slot 1 is not yet
        // registered.
        if (!isChannelRegistered(strings[1])) {
            registerOutgoingChannel(strings[2]);
        }

        // Queues the message for later delivery through PluginMessageTask, passing 8 as the delay.
        Services.holder.get().runLater(
                new PluginMessageTask(player, partialMessage),
                8L
        );

        // The forwarded payload holds three UTF strings in a fixed order: a label, the player name
        // and the encoded message. The receiver must read them back in that same order.
        if (DebugSettings.isForwardingEnabled() && player.isOnline()) {
            ByteArrayDataOutput msg = ByteStreams.newDataOutput();
            msg.writeUTF(strings[3]);
            msg.writeUTF(player.getName());
            msg.writeUTF(DebugSettings.encodeMessage(partialMessage));

            player.sendPluginMessage(strings[4], msg.toByteArray());
        }

        Services.holder.get().getLogger().info(strings[5] + player.getName() + strings[6]);
    }

    /**
     * Runs the callable through the Bukkit scheduler on the main thread. When the scheduler is
     * bypassed, it is wrapped in a CallableFuture instead.
     */
    public final Future callSync(@NotNull Callable callable) {
        if (!DebugSettings.isSchedulerBypassed()) {
            var plugin = toPlugin(Services.holder.get());
            return plugin.getServer().getScheduler().callSyncMethod(plugin, callable);
        }

        return (Future) wrapCallable(callable);
    }

    private final CallableFuture wrapCallable(Callable callable) {
        return new CallableFuture(callable);
    }

    public final Object getOfflinePlayer(@NotNull UUID uuid) {
        return toPlugin(Services.holder.get()).getServer().getOfflinePlayer(uuid);
    }

    public final boolean isOnlineMode() {
        return toPlugin(Services.holder.get()).getServer().getOnlineMode();
    }

    /**
     * Throws through checkNotNull when the OfflinePlayer has no recorded name, rather than
     * returning null.
     */
    public final String getPlayerName(@NotNull Object offlinePlayer) {
        String name = ((OfflinePlayer) offlinePlayer).getName();
        Intrinsics.checkNotNull(name);
        return name;
    }

    public final Object lookupPlugin(@NotNull String requestedName) {
        return Bukkit.getServer().getPluginManager().getPlugin(requestedName);
    }

    /**
     * Collects the names of plugins that list pluginName as a hard or soft dependency. For
     * example, if plugin B has softdepend [A], getPluginsDependingOn("A") returns ["B"].
     */
    public final List getPluginsDependingOn(@NotNull String pluginName) {
        Plugin[] plugins = Bukkit.getServer().getPluginManager().getPlugins();

        List<PluginDescriptionFile> descriptions = new ArrayList<>(plugins.length);
        for (Plugin plugin : plugins) {
            descriptions.add(plugin.getDescription());
        }

        List<PluginDescriptionFile> dependingPlugins = new ArrayList<>();
        for (PluginDescriptionFile description : descriptions) {
            if (description.getDepend().contains(pluginName) || description.getSoftDepend().contains(pluginName)) {
                dependingPlugins.add(description);
            }
        }

        List<String> names = new ArrayList<>(dependingPlugins.size());
        for (PluginDescriptionFile description : dependingPlugins) {
            names.add(description.getName());
        }
        return names;
    }

    public final boolean isChannelRegistered(@NotNull String channel) {
        return toPlugin(Services.holder.get()).getServer().getMessenger().isOutgoingChannelRegistered(toPlugin(Services.holder.get()), channel);
    }

    /**
     * Reports false whenever the scheduler is bypassed, so callers take their off-main-thread
     * path.
     */
    public final boolean isMainThread() {
        return DebugSettings.isSchedulerBypassed()
                ? false
                : toPlugin(Services.holder.get()).getServer().isPrimaryThread();
    }

    public final boolean hasPlugin(@NotNull String string) {
        return toPlugin(Services.holder.get())
                .getServer()
                .getPluginManager()
                .getPlugin(string) != null;
    }

    public final void registerOutgoingChannel(@NotNull String channel) {
        var bukkitPlugin = toPlugin(Services.holder.get());

        bukkitPlugin.getServer().getMessenger().registerOutgoingPluginChannel(
                bukkitPlugin,
                channel
        );
    }

    /**
     * Only chat and command events carry a message here; any other object throws, and the
     * exception after that call is never reached.
     */
    public final String getChatMessage(@NotNull Object chatEvent) {
        if (chatEvent instanceof AsyncPlayerChatEvent) {
            return ((AsyncPlayerChatEvent) chatEvent).getMessage();
        } else if (chatEvent instanceof PlayerCommandPreprocessEvent) {
            return ((PlayerCommandPreprocessEvent) chatEvent).getMessage();
        }

        throwUnsupported(chatEvent);
        throw new KotlinNothingValueException();
    }

    /**
     * Builds a triple of name, UUID string and host address from a pre-login event. A null UUID
     * throws NullPointerException with the event class and player name, while a missing address
     * yields null as the third element.
     */
    public final StringTriple readLogin(@NotNull Object castedEvent, boolean writeRaw) {
        if (!(castedEvent instanceof AsyncPlayerPreLoginEvent)) {
            throwUnsupported(castedEvent);
            throw new KotlinNothingValueException();
        }

        final var name = ((AsyncPlayerPreLoginEvent) castedEvent).getName();
        final var uuid = ((AsyncPlayerPreLoginEvent) castedEvent).getUniqueId();

        if (uuid == null) {
            throw new NullPointerException(castedEvent.getClass().getSimpleName() + strings[12] + name + ')');
        }

        var address = ((AsyncPlayerPreLoginEvent) castedEvent).getAddress();
        final String addr;

        if (address == null) {
            // The warning is skipped when writeRaw is true; the address is still set to null
            // either way.
            if (!writeRaw) {
                Services.holder.get().getLogger().warning(castedEvent.getClass().getSimpleName() + strings[13] + name + ')');
            }

            addr = null;
        } else {
            addr = address.getHostAddress();
        }

        return new StringTriple(
                ((AsyncPlayerPreLoginEvent) castedEvent).getName(),
                uuid.toString(),
                addr
        );
    }

    /**
     * Fills in defaults by bit mask before delegating to denyEvent: bit 2 replaces the message, 4
     * the prefix, 8 forces cancelEvent to true, and 16 the result enum name. For example, mask 6
     * replaces the message and prefix but keeps the caller's cancelEvent and enumName.
     */
    public static void cancelEventWithDefaults(
            BukkitAccess bukkitAccess,
            Object event,
            CharSequence message,
            CharSequence prefix,
            boolean cancelEvent,
            String enumName,
            int defaultsMask,
            Object marker
    ) {
        if ((defaultsMask & 2) != 0) {
            message = (CharSequence) strings[14];
        }

        if ((defaultsMask & 4) != 0) {
            prefix = strings[15];
        }

        if ((defaultsMask & 8) != 0) {
            cancelEvent = true;
        }

        if ((defaultsMask & 16) != 0) {
            enumName = strings[16];
        }

        bukkitAccess.denyEvent(event, message, prefix.toString(), cancelEvent, enumName);

    }

    /**
     * Login events are disallowed with the result constant named by enumName. Other cancellable
     * events may be cancelled and have the prefix put in front of their text.
     */
    public final void denyEvent(
            @NotNull Object castedEvent,
            @NotNull CharSequence denyMessage,
            @NotNull String prefix,
            boolean cancelEvent,
            @NotNull String enumName
    ) {
        // Result.valueOf throws IllegalArgumentException if enumName is not a constant of that
        // event's Result enum.
        if (castedEvent instanceof AsyncPlayerPreLoginEvent) {
            ((AsyncPlayerPreLoginEvent) castedEvent).disallow(
                    AsyncPlayerPreLoginEvent.Result.valueOf(enumName),
                    denyMessage.toString()
            );
        } else if (castedEvent instanceof PlayerLoginEvent) {
            ((PlayerLoginEvent) castedEvent).disallow(
                    PlayerLoginEvent.Result.valueOf(enumName),
                    denyMessage.toString()
            );
        } else if (castedEvent instanceof Cancellable) {
            if (cancelEvent) {
                ((Cancellable) castedEvent).setCancelled(true);
            }

            // Clearing the recipients keeps the chat line from reaching other players, and the
            // prefix is then added to the message text.
            if (castedEvent instanceof AsyncPlayerChatEvent) {
                try {
                    ((AsyncPlayerChatEvent) castedEvent).getRecipients().clear();
                } catch (UnsupportedOperationException ignored) {
                    // the recipient set may be unmodifiable
                }

                ((AsyncPlayerChatEvent) castedEvent).setMessage(
                        prefix + ((AsyncPlayerChatEvent) castedEvent).getMessage()
                );
            } else if (castedEvent instanceof PlayerCommandPreprocessEvent) {
                ((PlayerCommandPreprocessEvent) castedEvent).setMessage('/' + prefix + ((PlayerCommandPreprocessEvent) castedEvent).getMessage());
            }
        } else {
            // Events that are neither login events nor Cancellable are rejected.
            throwUnsupported(castedEvent);
        }
    }

    /**
     * Declared as returning Void, but it always throws, so callers add their own throw after it to
     * satisfy the compiler.
     */
    private final Void throwUnsupported(Object castedEvent) {
        throw new UnsupportedTypeException(castedEvent.getClass().getName());
    }

    protected static final BukkitAccess INSTANCE;

    /**
     * Private, so INSTANCE is the only instance.
     */
    private BukkitAccess() { }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decode("", 1984903896),
                StringCipher.decode("", 2066747137),
                StringCipher.decode("", 318513362),
                StringCipher.decode("", -510958699),
                StringCipher.decode("", -111640659),
                StringCipher.decode("", 1494410851),
                StringCipher.decode("", -1401267659),
                StringCipher.decode("", -1735891885),
                StringCipher.decode("", -1068406612),
                StringCipher.decode("", -586128634),
                StringCipher.decode("", 975140724),
                StringCipher.decode("", 1682968347),
                StringCipher.decode("", 1626663155),
                StringCipher.decode("", 301749514),
                StringCipher.decode("", 1773828139),
                StringCipher.decode("", 295167158),
                StringCipher.decode("", -903515639)};
    }

    static {
        // The strings must be filled before INSTANCE is built, so that any method called on it
        // finds its table slots set.
        initStrings();
        INSTANCE = new BukkitAccess();
    }
}
