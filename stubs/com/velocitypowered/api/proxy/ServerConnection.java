// Stand-in for the Velocity API (com.velocitypowered.api.proxy.ServerConnection): only the members this plug-in calls.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.proxy.server.ServerInfo;

public interface ServerConnection {
    ServerInfo getServerInfo();
}
