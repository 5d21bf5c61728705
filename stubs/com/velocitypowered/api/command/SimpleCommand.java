// Stand-in for the Velocity API (com.velocitypowered.api.command.SimpleCommand): only the members this plug-in and its host use.
package com.velocitypowered.api.command;

import java.util.List;

public interface SimpleCommand extends Command {
    void execute(Invocation invocation);

    default List<String> suggest(Invocation invocation) {
        return List.of();
    }

    interface Invocation {
        CommandSource source();

        String[] arguments();

        String alias();
    }
}
