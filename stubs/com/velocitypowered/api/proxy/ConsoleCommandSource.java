// Stand-in for the Velocity API (com.velocitypowered.api.proxy.ConsoleCommandSource): only the members this plug-in calls.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;

public interface ConsoleCommandSource extends CommandSource {
}
