// Stand-in for the Velocity API (com.velocitypowered.api.event.proxy.ProxyShutdownEvent): only the members this plug-in calls.
package com.velocitypowered.api.event.proxy;

public final class ProxyShutdownEvent {
}
