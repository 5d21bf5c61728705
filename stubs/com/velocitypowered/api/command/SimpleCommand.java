// Stand-in for the Velocity API (com.velocitypowered.api.command.SimpleCommand): only the members this plug-in and its host use.
package com.velocitypowered.api.command;

public interface SimpleCommand extends Command {
    void execute(Invocation invocation);

    interface Invocation {
        CommandSource source();

        String[] arguments();

        String alias();
    }
}
