package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velocitypowered.proxy.StandInProxy;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The plug-in started by the stand-in Velocity proxy, driven through its console.
 */
class VelocityHostTest {
    @TempDir
    Path dataFolder;
    private Console console;
    private StandInProxy proxy;
    private PluginHost plugin;

    @BeforeEach
    void start() throws Exception {
        // Created before the proxy starts, so the start message checked below is captured.
        this.console = new Console();
        this.proxy = new StandInProxy();
        this.proxy.start(this.dataFolder);
        this.plugin = Services.holder.get();
    }

    @AfterEach
    void stop() {
        // One test stops the proxy itself; stopping only a running plug-in avoids a second stop.
        if (this.plugin.isRunning()) {
            this.proxy.stop();
        }
        // Closed last so the stop messages are still captured before the streams are restored.
        this.console.close();
    }

    static String uuid(String name) {
        // A name-based UUID of "OfflinePlayer:" plus the name, so a name always maps to the same
        // id.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private void punish(Mode mode, String name) throws Exception {
        // Expiry 0, no address and no scope; the tests expect such an entry to apply everywhere
        // without end.
        this.punish(mode, uuid(name), null, null, 0L);
    }

    private void punish(Mode mode, String uuid, String ip, String scope, long expires) throws Exception {
        DatabaseConnector connector = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
        try (Database database = connector.openSession(false)) {
            // Only the flag given ip != null depends on the input; with an address, the entry also
            // covers other accounts on it.
            database.add(new PlayerData(mode, uuid, ip, "reason", null, null, scope, null, System.currentTimeMillis(), expires, (byte) -1, false, ip != null, false, -1L));
        }
    }

    private BaseCommand command(Class type) {
        // The first registered command of the type wins; if there is none, an AssertionError
        // naming the type is thrown.
        for (Object command : this.plugin.getRegistry().getCommands()) {
            if (type.isInstance(command)) {
                return (BaseCommand) command;
            }
        }
        throw new AssertionError(type);
    }

    @Test
    void startsWithItsSettingsStorageComponentsAndCommands() {
        assertTrue(this.console.text().contains("[host] started"));
        assertTrue(this.plugin.isRunning());
        assertEquals(2, this.plugin.getPlatform());
        assertNotNull(((DebugLogger) this.plugin.getService(DebugLogger.class)).getSettings());
        assertTrue(Files.exists(this.dataFolder.resolve("database.mv.db")));
        assertNotNull(this.plugin.getService(MuteManager.class));
        assertNotNull(this.plugin.getService(LoginHandler.class));
        assertNull(this.plugin.getService(StartupTask.class), "a Bukkit part is not created on Velocity");
        assertInstanceOf(CommandRegistry.class, this.plugin.getRegistry());
        assertFalse(this.plugin.getRegistry().getCommands().isEmpty());
        assertNotNull(welsara.api.Database.get(), "the storage API is handed to other plug-ins");

        this.proxy.stop();
        assertFalse(this.plugin.isRunning());
        assertTrue(this.console.text().contains("[host] stopped"));
    }

    @Test
    void commandLinesReachTheRegistryAndRefuseWithoutPermission() throws Exception {
        LoginHandler handler = (LoginHandler) this.plugin.getService(LoginHandler.class);
        // Sent by the console, not a player; the pause gives late handling time before checking
        // that nothing was recorded.
        this.proxy.handle("/ ");
        Thread.sleep(500L);
        assertTrue(handler.restrictedRecipients.isEmpty(), "the command is for players only");
        // Staff is made operator before joining, so Staff holds the permission and Dave does not.
        this.proxy.handle("op Staff");
        this.proxy.handle("join Staff 10.0.0.1");
        this.proxy.handle("join Dave 10.0.0.2");
        this.proxy.handle("as Dave / ");
        this.proxy.handle("as Staff / ");
        // Polled because the result can arrive later; only the permitted sender ends up in
        // restrictedRecipients.
        assertTrue(Console.waitFor(() -> handler.restrictedRecipients.contains(UUID.fromString(uuid("Staff"))), 5000L));
        assertTrue(this.console.text().contains("[to Dave] "), "the refusal is sent");
        assertFalse(handler.restrictedRecipients.contains(UUID.fromString(uuid("Dave"))));

        this.proxy.handle("suggest / ");
        assertTrue(this.console.text().contains("[host] suggestions:"));
    }

    @Test
    void recordsAJoiningPlayersNameUuidAndAddress() throws Exception {
        this.proxy.handle("join Carl 10.0.0.3");
        DatabaseConnector connector = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
        // Joins are recorded in the background, so the lookup by address is retried for up to 15
        // seconds.
        assertTrue(Console.waitFor(() -> {
            try (Database database = connector.openSession(false)) {
                List recent = database.findRecent("10.0.0.3", 1);
                return !recent.isEmpty() && "Carl".equals(((Query) recent.get(0)).getName()) && uuid("Carl").equals(((Query) recent.get(0)).getUuid());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, 15000L));
        // the check that runs once the join is recorded does not record it again
        SqlQueueWorker checks = (SqlQueueWorker) this.plugin.getService(SqlQueueWorker.class);
        DatabaseQueueWorker records = (DatabaseQueueWorker) this.plugin.getService(DatabaseQueueWorker.class);
        // Both queues must drain first; the 4 s pause then gives a duplicate record time to appear
        // before counting.
        assertTrue(Console.waitFor(() -> SqlQueueWorker.getQueue(checks).isEmpty() && records.getQueue().isEmpty(), 15000L));
        Thread.sleep(4000L);
        try (Database database = connector.openSession(false)) {
            assertEquals(1L, database.countRows(SqlDialect.HISTORY, uuid("Carl"), false));
        }
    }

    @Test
    void refusesABannedPlayerAndCancelsAMutedPlayersChat() throws Exception {
        // Written before the joins, so the checks at join time can find them.
        this.punish(Mode.BAN, "Alice");
        this.punish(Mode.MUTE, "Bob");
        this.proxy.handle("join Alice 10.0.0.4");
        assertTrue(this.console.text().contains("[host] join Alice denied"));

        this.proxy.handle("join Bob 10.0.0.5");
        this.proxy.handle("join Carl 10.0.0.6");
        assertTrue(this.console.text().contains("[host] join Carl allowed"));
        MuteManager mutes = (MuteManager) this.plugin.getService(MuteManager.class);
        // Bob's chat is sent only after the mute has loaded, or his chat would pass.
        assertTrue(Console.waitFor(() -> !mutes.getActivePunishments().isEmpty(), 5000L));
        this.proxy.handle("chat Bob hello");
        this.proxy.handle("chat Carl hello");
        assertTrue(this.console.text().contains("[host] chat Bob cancelled"));
        assertTrue(this.console.text().contains("[host] chat Carl allowed: hello"));
    }

    @Test
    void chatLockAndLockdownRefuseAndThenAllowAgain() throws Exception {
        this.proxy.handle("op Staff");
        this.proxy.handle("join Staff 10.0.0.1");
        this.proxy.handle("join Dave 10.0.0.2");
        BaseCommand chatLock = this.command(ToggleCommand.class);
        // The same command locks chat and, dispatched again, unlocks it; the operator may still
        // talk while chat is locked.
        chatLock.dispatch(this.plugin.getConsole(), new String[0], "");
        this.proxy.handle("chat Dave one");
        this.proxy.handle("chat Staff two");
        chatLock.dispatch(this.plugin.getConsole(), new String[0], "");
        this.proxy.handle("chat Dave three");
        String text = this.console.text();
        assertTrue(text.contains("[host] chat Dave cancelled"));
        assertTrue(text.contains("[host] chat Staff allowed: two"));
        assertTrue(text.contains("[host] chat Dave allowed: three"));

        BaseCommand lockdown = this.command(TargetCommand.class);
        // The argument becomes the refusal text for joining players; an empty one lifts the
        // lockdown.
        lockdown.dispatch(this.plugin.getConsole(), new String[]{"closed"}, "");
        this.proxy.handle("join Eve 10.0.0.7");
        lockdown.dispatch(this.plugin.getConsole(), new String[]{""}, "");
        this.proxy.handle("join Frank 10.0.0.8");
        text = this.console.text();
        assertTrue(text.contains("[host] join Eve denied: closed"));
        assertTrue(text.contains("[host] join Frank allowed"));
    }

    @Test
    void bansThatExpiredOrCoverAnotherServerLetThePlayerInAndAnAddressBanCoversEveryAccount() throws Exception {
        // Expired one second ago, so it no longer applies.
        this.punish(Mode.BAN, uuid("Gina"), null, null, System.currentTimeMillis() - 1000L);
        // Scoped to another server, so it does not refuse a join to the proxy.
        this.punish(Mode.BAN, uuid("Hank"), null, "survival", 0L);
        this.punish(Mode.BAN, uuid("Ivan"), "10.0.0.9", null, 0L);
        this.punish(Mode.BAN, uuid("Kim"), null, "LOBBY", 0L);
        this.proxy.handle("join Gina 10.0.0.10");
        this.proxy.handle("join Hank 10.0.0.11");
        // Jane has no ban of her own; she joins from Ivan's banned address.
        this.proxy.handle("join Jane 10.0.0.9");
        this.proxy.handle("join Kim 10.0.0.12");
        String text = this.console.text();
        assertTrue(text.contains("[host] join Gina allowed"));
        assertTrue(text.contains("[host] join Hank allowed"));
        assertTrue(text.contains("[host] join Jane denied"));
        assertTrue(text.contains("[host] join Kim denied"), "a server's scope is matched in any letter case");
    }

    @Test
    void importCommandRunsTheImporterThatNeedsNoConnection() throws Exception {
        BansCommand importCommand = (BansCommand) this.command(BansCommand.class);
        importCommand.dispatch(this.plugin.getConsole(), new String[]{"source"}, "");
        // the file that the importer reads is named by a hidden string, so it finds none and imports nothing
        assertTrue(Console.waitFor(() -> this.console.text().contains("java.io.FileNotFoundException"), 5000L));
        assertTrue(Console.waitFor(() -> importCommand.entries.isEmpty(), 5000L), "the import is finished");
        DatabaseConnector connector = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
        try (Database database = connector.openSession(false)) {
            assertEquals(0L, database.countRows(SqlDialect.BANS, null, false));
        }
    }

    @Test
    void theFirstEntryAfterStartReachesAnApiListener() throws Exception {
        List<welsara.api.Entry> added = new java.util.concurrent.CopyOnWriteArrayList<>();
        welsara.api.Events.get().register(new welsara.api.Events.Listener() {
            @Override
            public void entryAdded(welsara.api.Entry entry) {
                added.add(entry);
            }
        });
        PeriodicSyncTask sync = (PeriodicSyncTask) this.plugin.getService(PeriodicSyncTask.class);
        // The run before the ban and the 50 ms pause put the ban after the sync's first pass; the
        // second run must report exactly that one entry.
        sync.run();
        Thread.sleep(50L);
        this.punish(Mode.BAN, "Alice");
        sync.run();
        assertTrue(Console.waitFor(() -> added.size() == 1 && uuid("Alice").equals(added.get(0).getUuid()), 5000L));
    }

    @Test
    void aPunishmentOfAnUnknownPlayerIsAnswered() throws Exception {
        // Only output written after this point is checked.
        int before = this.console.text().length();
        this.command(PunishCommand.class).dispatch(this.plugin.getConsole(), new String[]{"Nobody"}, "");
        assertTrue(this.console.text().substring(before).contains("[to console] "));
    }

    @Test
    void theListsDefaultPageShowsTheNewestBans() throws Exception {
        DatabaseConnector connector = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
        for (int i = 0; i < 10; i++) {
            this.punish(Mode.BAN, "Old" + i);
            try (Database database = connector.openSession(false)) {
                database.insert("Old" + i, uuid("Old" + i), "10.0.1." + i, false, false);
            }
        }
        // Gives the newest ban a later time than the ten before it.
        Thread.sleep(5L);
        this.punish(Mode.BAN, "Newest");
        int before = this.console.text().length();
        this.command(PunishmentListCommand.class).dispatch(this.plugin.getConsole(), new String[0], "");
        // eleven bans: the default, last page holds the newest alone, whose player was never recorded, and the list warns of one
        assertTrue(this.console.text().substring(before).contains("WARN welsara - 1" + System.lineSeparator()));
    }

    @Test
    void messagesReachTheConsoleAsTheHostsOwnText() throws Exception {
        // &c becomes the section-sign code §c before it reaches the console.
        AbstractTask.send(this.plugin.getConsole(), Message.format("&cstop"));
        assertTrue(this.console.text().contains("[to console] \u00a7cstop"));
    }

    @ParameterizedTest
    @ValueSource(classes = {DurationCommand.class, ExportCommand.class, HistoryCommand.class, HistoryCommand2.class, HistoryCommand3.class,
            HistoryCommand4.class, LookupCommand.class, PlaytimeCommand.class, PunishCommand.class, PunishmentListCommand.class})
    void eachCommandAnswersItsSenderAboutARecordedPlayer(Class type) throws Exception {
        // A banned player with a recorded address, so each command has something to report.
        this.punish(Mode.BAN, uuid("Alice"), "10.0.0.4", null, 0L);
        DatabaseConnector connector = (DatabaseConnector) this.plugin.getService(DatabaseConnector.class);
        try (Database database = connector.openSession(false)) {
            database.insert("Alice", uuid("Alice"), "10.0.0.4", false, false);
        }
        int before = this.console.text().length();
        // Three arguments, so commands that take more than a name are not short of any.
        this.command(type).dispatch(this.plugin.getConsole(), new String[]{"Alice", "7d", "x"}, "");
        String text = this.console.text().substring(before);
        assertTrue(text.contains("[to console] "), "it answers");
        assertFalse(text.contains("Exception"), text);
    }
}
