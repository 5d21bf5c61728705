/*
 * Bridges plugin calls to the Velocity proxy API through one shared INSTANCE. Methods that need
 * the proxy take the host from Services.holder, cast it with asPlugin and call getProxy. Event
 * methods take a plain Object and branch on the concrete Velocity event by instanceof: denyEvent
 * ignores unknown types, while sendMessage, readLogin and getServerName pass them to
 * ThrowHelper.fail. Text meant for players becomes an Adventure component through toComponent.
 */
package welsara;

import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginDescription;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.plugin.meta.PluginDependency;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class VelocityHelper {

    /**
     * The constructor is private, so callers use this field, which the static block sets after the
     * strings are filled.
     */
    protected static final VelocityHelper INSTANCE;
    /**
     * Message texts filled by initStrings; each of the ten entries is read by one method of this
     * class.
     */
    private static String[] strings;

    /**
     * A null host throws NullPointerException with strings[0] as its message; a host of another
     * type fails the cast with ClassCastException.
     */
    public final VelocityPlugin asPlugin(@NotNull PluginHost host) {
        PluginHost plugin = host;
        if (plugin != null) {
            return (VelocityPlugin) plugin;
        }
        throw new NullPointerException(strings[0]);
    }

    /**
     * Looks the id up in lower case, so "MyPlugin" and "myplugin" find the same container; returns
     * null when no such plugin is loaded. The proxy's plugin manager is fetched before a null id
     * is rejected with strings[1].
     */
    public final Object findPlugin(@NotNull String pluginId) {
        PluginManager pluginManager = asPlugin(Services.holder.get()).getProxy().getPluginManager();
        if (pluginId != null) {
            Optional plugin = pluginManager.getPlugin(pluginId.toLowerCase());
            String str = strings[2];
            Intrinsics.checkNotNull(plugin, str);
            return plugin.isPresent() ? (PluginContainer) plugin.get() : null;
        }
        throw new NullPointerException(strings[1]);
    }

    public final boolean isOnlineMode() {
        return asPlugin(Services.holder.get()).getProxy().getConfiguration().isOnlineMode();
    }

    /**
     * Whether the proxy has servers behind it to pass a punishment on to.
     */
    public final boolean isAvailable() {
        return !this.getServerNames().isEmpty();
    }

    public final List getServerNames() {
        Iterable servers = asPlugin(Services.holder.get()).getProxy().getAllServers();
        // collectionSizeOrDefault presizes the list to the server count when servers is a
        // Collection, and to 10 otherwise.
        Collection names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(servers, 10));
        Iterator it = servers.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Collection target = (Collection) names;
            String str = strings[3];
            Intrinsics.checkNotNull(next, str);
            target.add(((RegisteredServer) next).getServerInfo().getName());
        }
        return (List) names;
    }

    /**
     * Only a ServerPreConnectEvent is supported: the text goes to the connecting player after
     * toComponent parses its legacy color codes.
     */
    public final void sendMessage(@NotNull Object target, @NotNull CharSequence msg) {
        Object obj = target;
        if (obj instanceof ServerPreConnectEvent) {
            ((ServerPreConnectEvent) obj).getPlayer().sendMessage((Component) toComponent(msg.toString()));
        } else {
            ThrowHelper.fail();
            throw null;
        }
    }

    /**
     * Fills in defaults before delegating to denyEvent: bit 2 of mask swaps denyMessage for
     * strings[4] and bit 4 forces disconnect to true, so mask 6 overrides both passed values while
     * mask 0 keeps them as given.
     */
    public static void cancelEventWithDefaults(VelocityHelper helper, Object event, CharSequence denyMessage, boolean disconnect, int mask, Object marker) {
        if ((mask & 2) != 0) {
            denyMessage = strings[4];
        }
        if ((mask & 4) != 0) {
            disconnect = true;
        }
        helper.denyEvent(event, denyMessage, disconnect);
    }

    /**
     * Cancels each supported event through its own denied result; chat and command events are only
     * denied, and any other event type is left untouched.
     */
    public final void denyEvent(@NotNull Object event, @NotNull CharSequence msg, boolean shouldDisconnect) {
        Object obj = event;
        if (obj instanceof PlayerChatEvent) {
            ((PlayerChatEvent) event).setResult(PlayerChatEvent.ChatResult.denied());
        } else if (obj instanceof CommandExecuteEvent) {
            ((CommandExecuteEvent) event).setResult(CommandExecuteEvent.CommandResult.denied());
        } else if (obj instanceof ServerPreConnectEvent) {
            ((ServerPreConnectEvent) event).setResult(ServerPreConnectEvent.ServerResult.denied());
            // Only disconnect players who are not yet connected to any server
            if (!shouldDisconnect || ((ServerPreConnectEvent) event).getPlayer().getCurrentServer().isPresent()) {
                // Returning here leaves a player who already has a server where they are, with
                // only the switch refused; a player with no current server is kicked with msg.
                return;
            }
            ((ServerPreConnectEvent) event).getPlayer().disconnect((Component) toComponent(msg));
        }
    }

    /**
     * Builds a new serializer on each call; besides the standard § codes it reads hex colors in
     * the repeated form, e.g. §x§f§f§0§0§0§0 for FF0000.
     */
    public final TextComponent toComponent(@NotNull CharSequence text) {
        return LegacyComponentSerializer.builder().useUnusualXRepeatedCharacterHexFormat().build().deserialize(
                text.toString());
    }

    /**
     * Returns the names of loaded plugins that declare pluginId as a dependency, in four passes:
     * collect each plugin's description, keep those listing a matching dependency id, drop those
     * without a name, then unwrap the names.
     */
    public final List getDependentPlugins(@NotNull String pluginId) {
        Iterable plugins = (Iterable) asPlugin(Services.holder.get()).getProxy().getPluginManager().getPlugins();
        Iterable iterable = plugins;
        Collection descriptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(plugins, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Collection target = (Collection) descriptions;
            String str = strings[5];
            Intrinsics.checkNotNull(next, str);
            target.add(((PluginContainer) next).getDescription());
        }
        Iterable allDescriptions = (Iterable) (List) descriptions;
        Iterable iterable2 = allDescriptions;
        Collection dependents = (Collection) new ArrayList<>();
        Iterator descriptionIterator = iterable2.iterator();
        while (descriptionIterator.hasNext()) {
            Object element = descriptionIterator.next();
            PluginDescription description = (PluginDescription) element;
            String str2 = strings[6];
            Intrinsics.checkNotNull(description, str2);
            Iterable dependencies = (Iterable) description.getDependencies();
            boolean dependsOn = false;
            // An iterable that is not a Collection is always scanned; an empty Collection skips
            // the scan and leaves dependsOn false.
            if (!(dependencies instanceof Collection) || !((Collection) dependencies).isEmpty()) {
                Iterator dependencyIterator = dependencies.iterator();
                while (true) {
                    if (!dependencyIterator.hasNext()) {
                        break;
                    }
                    Object dependencyElement = dependencyIterator.next();
                    PluginDependency dependency = (PluginDependency) dependencyElement;
                    String str3 = strings[7];
                    Intrinsics.checkNotNull(dependency, str3);
                    // Exact, case-sensitive match: unlike findPlugin, pluginId is not lower-cased
                    // here, so "MyPlugin" does not match a dependency declared as "myplugin".
                    if (Intrinsics.areEqual(dependency.getId(), pluginId)) {
                        dependsOn = true;
                        break;
                    }
                }
            }
            if (dependsOn) {
                dependents.add(element);
            }
        }
        Iterable dependentDescriptions = (Iterable) (List) dependents;
        Iterable iterable3 = dependentDescriptions;
        Collection named = (Collection) new ArrayList<>();
        Iterator dependentIterator = iterable3.iterator();
        while (dependentIterator.hasNext()) {
            Object namedElement = dependentIterator.next();
            PluginDescription namedDescription = (PluginDescription) namedElement;
            String str4 = strings[8];
            Intrinsics.checkNotNull(namedDescription, str4);
            // Unnamed plugins are dropped here, so the get in the last pass is only called on a
            // present Optional.
            if (namedDescription.getName().isPresent()) {
                named.add(namedElement);
            }
        }
        Iterable namedDescriptions = (Iterable) (List) named;
        Iterable iterable4 = namedDescriptions;
        Collection names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(namedDescriptions, 10));
        Iterator namedIterator = iterable4.iterator();
        while (namedIterator.hasNext()) {
            Object nameElement = namedIterator.next();
            Collection target2 = (Collection) names;
            String str5 = strings[9];
            Intrinsics.checkNotNull(nameElement, str5);
            target2.add((String) ((PluginDescription) nameElement).getName().get());
        }
        return (List) names;
    }

    /**
     * Packs the connecting player's username, UUID text and IP address text into a StringTriple in
     * that order; the address text carries no port.
     */
    public final StringTriple readLogin(@NotNull Object event) {
        if (event instanceof ServerPreConnectEvent) {
            Player player = ((ServerPreConnectEvent) event).getPlayer();
            return new StringTriple(player.getUsername(), player.getUniqueId().toString(),
                    player.getRemoteAddress().getAddress().getHostAddress());
        }
        StringTriple info = (StringTriple) (Object) ThrowHelper.fail();
        throw null;
    }

    public final String getServerName(@NotNull Object event) {
        if (event instanceof ServerPreConnectEvent) {
            // Reads the destination from the event's current result; Optional.get throws
            // NoSuchElementException if that result names no server.
            return ((RegisteredServer) ((ServerPreConnectEvent) event).getResult().getServer().get()).getServerInfo().getName();
        }
        String name = (String) (Object) ThrowHelper.fail();
        throw null;
    }

    private VelocityHelper() {
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -779132738),
                StringDecoder.decode("", -985497799), StringDecoder.decode("", -1860856254),
                StringDecoder.decode("", 487885044), StringDecoder.decode("", 644169708),
                StringDecoder.decode("", 441034779), StringDecoder.decode("", -1823940162),
                StringDecoder.decode("", 1786674503), StringDecoder.decode("", 527905267),
                StringDecoder.decode("", 1549320699)};
    }

    static {
        initStrings();
        // Created after initStrings, so the message table is in place before INSTANCE is handed
        // out.
        INSTANCE = new VelocityHelper();
    }
}
