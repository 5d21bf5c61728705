// Stand-in for the Velocity API (com.velocitypowered.api.command.CommandManager): only the members this plug-in calls.
package com.velocitypowered.api.command;

import java.util.concurrent.CompletableFuture;

public interface CommandManager {
    void register(String alias, Command command, String... otherAliases);

    CompletableFuture<Boolean> executeAsync(CommandSource source, String cmdLine);
}
