// Stand-in for the ProtocolLib API (com.comphenix.protocol.events.PacketContainer): only the members this plug-in calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

public class PacketContainer {
    private final PacketType type;
    private final StructureModifier<WrappedChatComponent> chatComponents = new StructureModifier<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public StructureModifier<WrappedChatComponent> getChatComponents() {
        return chatComponents;
    }
}
