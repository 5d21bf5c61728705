// Stand-in for the ProtocolLib API (com.comphenix.protocol.PacketType): only the members this plug-in calls.
package com.comphenix.protocol;

public class PacketType {
    public static class Play {
        public static class Client {
            public static final PacketType CHAT = new PacketType();
        }
    }
}
