// Stand-in for the Velocity API (com.velocitypowered.api.event.player.PlayerChatEvent): only the members this plug-in calls.
package com.velocitypowered.api.event.player;

import com.velocitypowered.api.proxy.Player;

public final class PlayerChatEvent {
    private final Player player;
    private final String message;
    private ChatResult result;

    public PlayerChatEvent(Player player, String message) {
        // Nulls are kept here; Velocity rejects a null player or message.
        this.player = player;
        this.message = message;
        this.result = ChatResult.ALLOWED;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public ChatResult getResult() {
        return result;
    }

    public void setResult(ChatResult result) {
        this.result = result;
    }

    public static final class ChatResult {
        private static final ChatResult ALLOWED = new ChatResult(true);
        private static final ChatResult DENIED = new ChatResult(false);

        private final boolean status;

        private ChatResult(boolean status) {
            this.status = status;
        }

        public boolean isAllowed() {
            return status;
        }

        public static ChatResult denied() {
            return DENIED;
        }
    }
}
