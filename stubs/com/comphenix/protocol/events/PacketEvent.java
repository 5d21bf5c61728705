// Stand-in for the ProtocolLib API (com.comphenix.protocol.events.PacketEvent): only the members this plug-in calls.
package com.comphenix.protocol.events;

import java.util.EventObject;

import org.bukkit.entity.Player;

public class PacketEvent extends EventObject {
    private final PacketContainer packet;
    private final Player player;

    private PacketEvent(Object source, PacketContainer packet, Player player) {
        super(source);
        this.packet = packet;
        this.player = player;
    }

    public static PacketEvent fromServer(Object source, PacketContainer packet, Player recipient) {
        return new PacketEvent(source, packet, recipient);
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public Player getPlayer() {
        return player;
    }
}
