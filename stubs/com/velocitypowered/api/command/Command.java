// Stand-in for the Velocity API (com.velocitypowered.api.command.Command): only the members this plug-in calls.
package com.velocitypowered.api.command;

public interface Command {
}
