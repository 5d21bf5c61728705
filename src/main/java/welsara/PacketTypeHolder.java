/*
 * Gives static access to the value in ChatPacketListener's filter, read fresh on every call; the
 * marker constructor only forwards to the private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class PacketTypeHolder {
    private final Object resolveValue() {
        return ChatPacketListener.getFilter().getValue();
    }

    public static final Object resolveValueOf(PacketTypeHolder holder) {
        return holder.resolveValue();
    }

    private PacketTypeHolder() {
    }

    public PacketTypeHolder(DefaultConstructorMarker marker) {
        this();
    }
}
