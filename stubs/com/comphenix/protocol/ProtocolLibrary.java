// Stand-in for the ProtocolLib API (com.comphenix.protocol.ProtocolLibrary): only the members this plug-in calls.
package com.comphenix.protocol;

public class ProtocolLibrary {
    private static ProtocolManager protocolManager;

    public static ProtocolManager getProtocolManager() {
        // Always null in this stub, because nothing sets the field; ProtocolLib returns its
        // manager.
        return protocolManager;
    }
}
