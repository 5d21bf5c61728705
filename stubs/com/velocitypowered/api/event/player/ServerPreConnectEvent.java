// Stand-in for the Velocity API (com.velocitypowered.api.event.player.ServerPreConnectEvent): only the members this plug-in calls.
package com.velocitypowered.api.event.player;

import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.Optional;

public final class ServerPreConnectEvent {
    private final Player player;
    private final RegisteredServer originalServer;
    private ServerResult result;

    public ServerPreConnectEvent(Player player, RegisteredServer originalServer) {
        this.player = player;
        this.originalServer = originalServer;
        this.result = ServerResult.allowed(originalServer);
    }

    public Player getPlayer() {
        return player;
    }

    public ServerResult getResult() {
        return result;
    }

    public void setResult(ServerResult result) {
        this.result = result;
    }

    public static class ServerResult {
        private static final ServerResult DENIED = new ServerResult(null);

        private final RegisteredServer server;

        private ServerResult(RegisteredServer server) {
            this.server = server;
        }

        public boolean isAllowed() {
            return server != null;
        }

        public Optional<RegisteredServer> getServer() {
            return Optional.ofNullable(server);
        }

        public static ServerResult denied() {
            return DENIED;
        }

        /**
         * Here allowed(null) yields a denied result; Velocity rejects a null server.
         */
        public static ServerResult allowed(RegisteredServer server) {
            return new ServerResult(server);
        }
    }
}
