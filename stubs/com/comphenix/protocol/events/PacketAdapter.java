// Stand-in for the ProtocolLib API (com.comphenix.protocol.events.PacketAdapter): only the members this plug-in calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
    protected Plugin plugin;

    /**
     * Keeps only the plug-in; ProtocolLib also keeps the packet types.
     */
    public PacketAdapter(AdapterParameteters params) {
        this.plugin = params.plugin;
    }

    public static AdapterParameteters params(Plugin plugin, PacketType... packets) {
        return new AdapterParameteters().plugin(plugin).types(packets);
    }

    @Override
    public void onPacketSending(PacketEvent event) {
    }

    public static class AdapterParameteters {
        private Plugin plugin;
        private PacketType[] packets;
        private boolean async;

        public AdapterParameteters plugin(Plugin plugin) {
            this.plugin = plugin;
            return this;
        }

        public AdapterParameteters types(PacketType... packets) {
            this.packets = packets;
            return this;
        }

        public AdapterParameteters optionAsync() {
            this.async = true;
            return this;
        }
    }
}
