// Stand-in for the Velocity API (com.velocitypowered.api.event.command.CommandExecuteEvent): only the members this plug-in calls.
package com.velocitypowered.api.event.command;

import com.velocitypowered.api.command.CommandSource;

public final class CommandExecuteEvent {
    private final CommandSource commandSource;
    private final String command;
    private CommandResult result;

    public CommandExecuteEvent(CommandSource commandSource, String command) {
        // Nulls are kept here; Velocity rejects a null source or command.
        this.commandSource = commandSource;
        this.command = command;
        this.result = CommandResult.ALLOWED;
    }

    public CommandSource getCommandSource() {
        return commandSource;
    }

    public String getCommand() {
        return command;
    }

    public CommandResult getResult() {
        return result;
    }

    public void setResult(CommandResult result) {
        this.result = result;
    }

    public static final class CommandResult {
        private static final CommandResult ALLOWED = new CommandResult(true);
        private static final CommandResult DENIED = new CommandResult(false);

        private final boolean status;

        private CommandResult(boolean status) {
            this.status = status;
        }

        public boolean isAllowed() {
            return status;
        }

        public static CommandResult denied() {
            return DENIED;
        }
    }
}
