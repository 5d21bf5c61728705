// Stand-in for the Velocity API (com.velocitypowered.api.command.CommandSource): only the members this plug-in calls.
package com.velocitypowered.api.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSource extends Audience {
    boolean hasPermission(String permission);
}
