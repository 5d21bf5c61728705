// Stand-in for the Velocity API (com.velocitypowered.api.proxy.server.ServerInfo): only the members this plug-in calls.
package com.velocitypowered.api.proxy.server;

import java.net.InetSocketAddress;

public final class ServerInfo {
    private final String name;
    private final InetSocketAddress address;

    /**
     * Nulls are kept as given, unlike Velocity, which rejects a null name or address.
     */
    public ServerInfo(String name, InetSocketAddress address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }
}
