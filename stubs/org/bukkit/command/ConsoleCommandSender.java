// Stand-in for the Bukkit API (org.bukkit.command.ConsoleCommandSender): only the members this plug-in and its host use.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
