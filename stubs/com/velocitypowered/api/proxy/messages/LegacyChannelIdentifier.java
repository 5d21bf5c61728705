// Stand-in for the Velocity API (com.velocitypowered.api.proxy.messages.LegacyChannelIdentifier): only the members this plug-in calls.
package com.velocitypowered.api.proxy.messages;

public final class LegacyChannelIdentifier implements ChannelIdentifier {
    private final String name;

    /**
     * Any name is accepted, unlike Velocity, which rejects a null or empty one.
     */
    public LegacyChannelIdentifier(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        return name;
    }
}
