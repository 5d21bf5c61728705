// Stand-in for the ProtocolLib API (com.comphenix.protocol.ProtocolManager): only the members this plug-in calls.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;

public interface ProtocolManager {
    void addPacketListener(PacketListener listener);

    void removePacketListener(PacketListener listener);
}
