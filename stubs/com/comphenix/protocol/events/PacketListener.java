// Stand-in for the ProtocolLib API (com.comphenix.protocol.events.PacketListener): only the members this plug-in calls.
package com.comphenix.protocol.events;

public interface PacketListener {
    void onPacketSending(PacketEvent event);
}
