/*
 * Rewrites outgoing chat packets so that legacy section-sign formatting codes inside their JSON
 * text become real formatting. Each packet's first chat component is flattened to legacy text. If
 * that text contains the section sign, it is parsed back into components and written into the
 * packet. The listener is registered for async use on the packet type held by packetTypeSource.
 * Any error is logged and the listener unregisters itself.
 */
package welsara;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.util.Arrays;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.NotNull;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class ChatPacketListener extends PacketAdapter {
    protected static final PacketTypeHolder packetTypeSource;

    /**
     * Created lazily from ChatPacketType.INSTANCE on first access through getFilter.
     */
    private static final Lazy filter;

    private static String[] strings;

    public void onPacketSending(@NotNull PacketEvent event) {
        try {
            // Packets for hidden or null players are left untouched.
            if (PacketHelper.isHiddenOrNull(event.getPlayer())) {
                return;
            }

            var packet = event.getPacket();
            var component = packet.getChatComponents().read(0);

            if (logger.isDebugEnabled()) {
                logger.debug(strings[1] + (component != null ? component.getJson() : null));
            }
            // A packet with no chat component in slot 0 has nothing to rewrite.
            if (component == null) {
                return;
            }
            var baseComponents = ComponentSerializer.parse(component.getJson());

            var legacyText = TextComponent.toLegacyText(Arrays.copyOf(baseComponents, baseComponents.length));

            if (logger.isDebugEnabled()) {
                logger.debug(strings[3] + legacyText);
            }

            // The match is case-sensitive. Only text holding a section sign is rebuilt, so other
            // packets keep their original component tree.
            if (StringsKt.contains(legacyText, SectionSign.SYMBOL, false)) {
                baseComponents = TextComponent.fromLegacyText(legacyText);

                var convert = WrappedChatComponent.fromJson(
                        ComponentSerializer.toString(Arrays.copyOf(baseComponents, baseComponents.length))
                );

                if (logger.isDebugEnabled()) {
                    logger.debug(strings[5] + convert.getJson());
                }
                // Overwrites the component in the same slot it was read from.
                packet.getChatComponents().write(0, convert);
            }
        } catch (Throwable error) {
            // Any failure logs the error and unregisters this listener, so later packets no longer
            // pass through it.
            DebugLogger.logError$default(logger, error, 0, 2, null);
            PacketHelper.unregisterPacketListener(logger, this);
        }
    }

    public ChatPacketListener(@NotNull PluginHost host) {
        // The packet type is resolved from the static holder, so the static initializer must have
        // run first. optionAsync lets ProtocolLib call this listener off the main thread.
        super(params(BukkitAccess.INSTANCE.toPlugin(host), (PacketType) PacketTypeHolder.resolveValueOf(packetTypeSource)).optionAsync());
        this.plugin = host;
        // The logger is fetched from the host's services once per listener.
        logger = (DebugLogger) this.plugin.getService(DebugLogger.class);
    }

    private final DebugLogger logger;
    private final PluginHost plugin;

    public static final Lazy getFilter() {
        return filter;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decode("", -326567293), StringCipher.decode("", -1962207068),
                StringCipher.decode("", 845409106), StringCipher.decode("", 554530844),
                StringCipher.decode("", 502672266),
                StringCipher.decode("", -1927357928), StringCipher.decode("", -1130425322),
                StringCipher.decode("", -1470099260)};
    }

    static {
        // Strings are set up first, then the packet-type holder and the lazy filter.
        initStrings();
        packetTypeSource = new PacketTypeHolder(null);
        filter = LazyKt.lazy(ChatPacketType.INSTANCE);
    }
}
