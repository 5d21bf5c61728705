// Stand-in for the Velocity API (com.velocitypowered.api.proxy.config.ProxyConfig): only the members this plug-in calls.
package com.velocitypowered.api.proxy.config;

public interface ProxyConfig {
    boolean isOnlineMode();
}
