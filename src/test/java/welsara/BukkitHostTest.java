/*
 * Each test starts a Bukkit test server on a fresh data folder, takes the plug-in it enabled, and
 * drives it with console lines such as op, join, as and chat. Assertions read the console's
 * captured text, the plug-in's services and the database. Console.waitFor with a time limit is
 * used wherever a result may arrive after the driving line returns.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in loaded and enabled by the stand-in Bukkit server, driven through its console.
 */
class BukkitHostTest {
    /**
     * JUnit gives each test a new empty directory, so database files from one test never reach the
     * next.
     */
    @TempDir
    Path dataFolder;
    private Console console;
    private StandInServer server;
    private PluginHost plugin;

    @BeforeEach
    void start() throws Exception {
        this.console = new Console();
        this.server = new StandInServer();
        // The server goes into Bukkit's static holder before it starts, so code that calls Bukkit
        // during start finds it.
        Bukkit.setServer(this.server);
        this.server.start(this.dataFolder.toFile());
        // Read after start, so the test holds the instance that the server enabled.
        this.plugin = Services.holder.get();
    }

    @AfterEach
    void stop() throws Exception {
        // A test that already stopped the server leaves the plug-in not running, so teardown does
        // not stop it a second time.
        if (this.plugin.isRunning()) {
            this.server.stop();
        }
        this.console.close();
    }

    private void punish(Mode mode, String name) throws Exception {
        DatabaseConnector connector = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
        // The try-with-resources block closes the session even if add throws.
        try (Database database = connector.openSession(false)) {
            // The UUID comes from the same name helper the assertions use, so an entry made for a
            // name is found for the player joining under it.
            database.add(new PlayerData(mode, VelocityHostTest.uuid(name), null, "reason", null, null, null, null, System.currentTimeMillis(), 0L, (byte) -1, false, false, false, -1L));
        }
    }

    @Test
    void startsWithItsComponentsCommandsAndListeners() throws Exception {
        assertInstanceOf(BukkitPlugin.class, this.plugin);
        assertEquals(0, this.plugin.getPlatform());
        assertNotNull(this.plugin.getService(StartupTask.class));
        assertInstanceOf(BukkitCommandRegistry.class, this.plugin.getRegistry());
        assertTrue(Files.exists(this.dataFolder.resolve("database.mv.db")));

        // Stopping through the server must mark the plug-in stopped and print the stop line;
        // teardown then skips its own stop.
        this.server.stop();
        assertFalse(this.plugin.isRunning());
        assertTrue(this.console.text().contains("[host] stopped"));
    }

    @Test
    void playerCommandsReachTheRegistryAndRefuseWithoutPermission() throws Exception {
        LoginHandler handler = (LoginHandler) this.plugin.getService(LoginHandler.class);
        // Staff is made operator, both players join, and each runs the bare command. Only Staff
        // may land in the handler's restricted recipients, while Dave gets a refusal line.
        this.server.handle("op Staff");
        this.server.handle("join Staff 10.0.0.1");
        this.server.handle("join Dave 10.0.0.2");
        this.server.handle("as Dave / ");
        this.server.handle("as Staff / ");
        // Waits up to 5000 ms for Staff's UUID; the refusal and Dave's absence are checked only
        // once this has happened.
        assertTrue(Console.waitFor(() -> handler.restrictedRecipients.contains(UUID.fromString(VelocityHostTest.uuid("Staff"))), 5000L));
        assertTrue(this.console.text().contains("[to Dave] "), "the refusal is sent");
        assertFalse(handler.restrictedRecipients.contains(UUID.fromString(VelocityHostTest.uuid("Dave"))));
    }

    @Test
    void recordsJoinsKicksABannedPlayerAndCancelsAMutedPlayersChat() throws Exception {
        // Alice is banned and Bob muted before anyone joins, so the join checks find their
        // entries; Carl has none and serves as the allowed case.
        this.punish(Mode.BAN, "Alice");
        this.punish(Mode.MUTE, "Bob");
        this.server.handle("join Alice 10.0.0.4");
        this.server.handle("join Bob 10.0.0.5");
        this.server.handle("join Carl 10.0.0.6");
        assertTrue(Console.waitFor(() -> this.console.text().contains("[kick Alice]"), 5000L));
        MuteManager mutes = (MuteManager) this.plugin.getService(MuteManager.class);
        // Bob chats only once the mute manager holds an active punishment, so his chat is checked
        // against a loaded mute.
        assertTrue(Console.waitFor(() -> !mutes.getActivePunishments().isEmpty(), 5000L));
        this.server.handle("chat Bob hello");
        this.server.handle("chat Carl hello");
        assertTrue(this.console.text().contains("[host] chat Bob cancelled"));
        assertTrue(this.console.text().contains("[host] chat Carl allowed: hello"));
        ((DebugLogger) this.plugin.getService(DebugLogger.class)).getSettings().getMutedCommands().add("/me");
        this.server.handle("as Bob /ME");
        assertTrue(this.console.text().contains("[host] command cancelled: /ME"), "a listed command is refused in any letter case");

        DatabaseConnector connector = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
        // Carl's join record may be written later, so this polls for up to 15000 ms. Failures
        // inside the check are rethrown as IllegalStateException, which keeps the lambda free of
        // checked exceptions.
        assertTrue(Console.waitFor(() -> {
            try (Database database = connector.openSession(false)) {
                // Only the first row returned for Carl's address is compared, and it must carry
                // his name.
                List recent = database.findRecent("10.0.0.6", 1);
                return !recent.isEmpty() && "Carl".equals(((Query) recent.get(0)).getName());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 15000L));
    }
}
