// Stand-in for the Velocity API (com.velocitypowered.api.proxy.server.RegisteredServer): only the members this plug-in calls.
package com.velocitypowered.api.proxy.server;

public interface RegisteredServer {
    ServerInfo getServerInfo();
}
