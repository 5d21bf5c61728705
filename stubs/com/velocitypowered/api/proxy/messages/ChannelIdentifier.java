// Stand-in for the Velocity API (com.velocitypowered.api.proxy.messages.ChannelIdentifier): only the members this plug-in calls.
package com.velocitypowered.api.proxy.messages;

public interface ChannelIdentifier {
    String getId();
}
