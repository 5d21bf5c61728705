// Stand-in for the Bukkit API (org.bukkit.entity.Player): only the members this plug-in and its host use.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends CommandSender, OfflinePlayer {
    World getWorld();

    InetSocketAddress getAddress();

    void kickPlayer(String message);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
