// Stand-in for the Velocity proxy (com.velocitypowered.proxy): a console host that starts the plug-in and drives it.
// Usage: StandInProxy <data folder>; console lines: /<command> [args], join <name> <ip>, chat <name> <message>,
// as <name> /<command> [args], suggest /<command> [args], op <name> (the player gets every permission), stop.
package com.velocitypowered.proxy;

import com.google.inject.Guice;
import com.velocitypowered.api.command.Command;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.event.Continuation;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginDescription;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.plugin.meta.PluginDependency;
import com.velocitypowered.api.proxy.ConsoleCommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.config.ProxyConfig;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.proxy.server.ServerInfo;
import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.Scheduler;
import com.velocitypowered.api.scheduler.TaskStatus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.kyori.adventure.audience.MessageType;
import net.kyori.adventure.identity.Identity;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInProxy implements ProxyServer {
    private final Map<String, StandInPlayer> players = new ConcurrentHashMap<>();
    private final ServerInfo lobbyInfo = new ServerInfo("lobby", new InetSocketAddress("127.0.0.1", 25566));
    private final RegisteredServer lobby = () -> lobbyInfo;
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(4);
    private Plugin about;
    private PluginContainer container;

    private record Subscriber(Object plugin, Object listener, Method method) {
    }

    private record Call(CommandSource source, String[] arguments, String alias) implements SimpleCommand.Invocation {
    }

    private final ConsoleCommandSource console = new ConsoleCommandSource() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(Identity source, Component message, MessageType type) {
            System.out.println("[to console] " + legacy(message));
        }
    };

    private final EventManager eventManager = new EventManager() {
        @Override
        public void register(Object plugin, Object listener) {
            // Only methods with exactly one parameter are registered, and they later run in
            // registration order; Velocity also accepts handlers that take a Continuation and
            // orders them by PostOrder.
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1) {
                    method.setAccessible(true);
                    subscribers.add(new Subscriber(plugin, listener, method));
                }
            }
        }

        @Override
        public void unregisterListeners(Object plugin) {
            subscribers.removeIf(s -> s.plugin == plugin);
        }

        @Override
        public void unregisterListener(Object plugin, Object listener) {
            subscribers.removeIf(s -> s.plugin == plugin && s.listener == listener);
        }
    };

    private final CommandManager commandManager = new CommandManager() {
        @Override
        public void register(String alias, Command command, String... otherAliases) {
            commands.put(alias.toLowerCase(Locale.ROOT), command);
            for (String other : otherAliases) {
                commands.put(other.toLowerCase(Locale.ROOT), command);
            }
        }

        @Override
        public CompletableFuture<Boolean> executeAsync(CommandSource source, String cmdLine) {
            return CompletableFuture.supplyAsync(() -> runCommand(source, cmdLine), timer);
        }
    };

    private final Scheduler scheduler = (plugin, runnable) -> new Scheduler.TaskBuilder() {
        private long delay;
        private long repeat;

        @Override
        public Scheduler.TaskBuilder delay(long time, TimeUnit unit) {
            delay = unit.toMillis(time);
            return this;
        }

        @Override
        public Scheduler.TaskBuilder repeat(long time, TimeUnit unit) {
            repeat = unit.toMillis(time);
            return this;
        }

        @Override
        public ScheduledTask schedule() {
            return new Task(runnable, delay, repeat);
        }
    };

    private final PluginManager pluginManager = new PluginManager() {
        @Override
        public Optional<PluginContainer> getPlugin(String id) {
            // Only the one loaded plug-in is known here, unlike Velocity, which answers for every
            // plug-in it has loaded.
            return Optional.ofNullable(id.equals(about.id()) ? container : null);
        }

        @Override
        public Collection<PluginContainer> getPlugins() {
            return List.of(container);
        }
    };

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        try {
            new StandInProxy().run(Path.of(args[0]));
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            System.exit(1);
        }
    }

    private void run(Path dataDirectory) throws Exception {
        start(dataDirectory);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                handle(line);
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        stop();
        System.exit(0);
    }

    // Loads the plug-in as Velocity does and fires the initialise event.
    public void start(Path dataDirectory) throws Exception {
        Class<?> main = Class.forName("welsara.VelocityPlugin");
        about = main.getAnnotation(Plugin.class);
        container = () -> new PluginDescription() {
            @Override
            public Optional<String> getName() {
                return Optional.of(about.name());
            }

            @Override
            public Collection<PluginDependency> getDependencies() {
                // Always empty here, whereas Velocity reports the dependencies the plug-in
                // declares.
                return List.of();
            }
        };
        // Only ProxyServer, the Logger and the @DataDirectory Path are bound, whereas Velocity's
        // injector also offers its managers and the PluginContainer, so a plug-in that asks for
        // those cannot be built here.
        Object plugin = Guice.createInjector(binder -> {
            binder.bind(ProxyServer.class).toInstance(this);
            binder.bind(Logger.class).toInstance(LoggerFactory.getLogger(about.id()));
            binder.bind(Path.class).annotatedWith(DataDirectory.class).toInstance(dataDirectory);
        }).getInstance(main);
        eventManager.register(plugin, plugin);
        fire(new ProxyInitializeEvent());
        System.out.println("[host] started");
    }

    // Fires the shutdown event.
    public void stop() {
        fire(new ProxyShutdownEvent());
        System.out.println("[host] stopped");
    }

    // Runs one console line.
    public void handle(String line) throws Exception {
        String[] words = line.split(" ", 3);
        if (line.startsWith("/")) {
            runCommand(console, line.substring(1));
        } else if (line.startsWith("suggest /")) {
            String rest = line.substring(9);
            Command command = commands.get(alias(rest));
            // Calls suggest directly with no permission check; Velocity asks the command's
            // hasPermission before offering suggestions.
            List<String> found = command == null ? List.of() : ((SimpleCommand) command).suggest(new Call(console, arguments(rest), alias(rest)));
            System.out.println("[host] suggestions: " + String.join(", ", found));
        } else if (words[0].equals("op") && words.length == 2) {
            ops.add(words[1]);
            System.out.println("[host] " + words[1] + " has every permission");
        } else if (words[0].equals("join") && words.length == 3) {
            join(words[1], words[2]);
        } else if (words.length == 3 && (words[0].equals("chat") || words[0].equals("as") && words[2].startsWith("/"))) {
            StandInPlayer player = players.get(words[1]);
            if (player == null) {
                System.out.println("[host] no player online named " + words[1]);
            } else if (words[0].equals("chat")) {
                PlayerChatEvent event = fire(new PlayerChatEvent(player, words[2]));
                System.out.println("[host] chat " + words[1] + (event.getResult().isAllowed() ? " allowed: " + words[2] : " cancelled"));
            } else {
                runCommand(player, words[2].substring(1));
            }
        } else if (!line.isBlank()) {
            System.out.println("[host] unknown console line: " + line);
        }
    }

    private final Set<String> ops = ConcurrentHashMap.newKeySet();

    private void join(String name, String ip) throws Exception {
        // Only the server pre-connect and connected events fire on join; Velocity fires its login
        // events first.
        StandInPlayer player = new StandInPlayer(name, new InetSocketAddress(InetAddress.getByName(ip), 25565));
        players.put(name, player);
        ServerPreConnectEvent event = fire(new ServerPreConnectEvent(player, lobby));
        if (event.getResult().isAllowed() && player.active) {
            RegisteredServer server = event.getResult().getServer().get();
            player.server = server::getServerInfo;
            fire(new ServerConnectedEvent(player, server, null));
            System.out.println("[host] join " + name + " allowed");
        } else {
            player.active = false;
            players.remove(name, player);
            System.out.println("[host] join " + name + " denied: " + player.kick);
        }
    }

    private boolean runCommand(CommandSource source, String line) {
        // A command rewritten in the CommandExecuteEvent result is ignored and hasPermission is
        // never asked, whereas Velocity runs the rewritten line and refuses a command whose
        // hasPermission is false.
        CommandExecuteEvent event = fire(new CommandExecuteEvent(source, line));
        Command command = commands.get(alias(line));
        if (!event.getResult().isAllowed()) {
            System.out.println("[host] command cancelled: /" + line);
        } else if (command == null) {
            System.out.println("[host] unknown command: /" + alias(line));
        } else {
            ((SimpleCommand) command).execute(new Call(source, arguments(line), alias(line)));
            return true;
        }
        return false;
    }

    private static String alias(String line) {
        return line.split(" ", 2)[0].toLowerCase(Locale.ROOT);
    }

    private static String[] arguments(String line) {
        int space = line.indexOf(' ');
        return space < 0 ? new String[0] : line.substring(space + 1).split(" ", -1);
    }

    /**
     * Events are delivered on the calling thread, and each EventTask is waited on before the next
     * subscriber runs; Velocity fires events asynchronously.
     */
    private <E> E fire(E event) {
        for (Subscriber subscriber : subscribers) {
            if (!subscriber.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                Object result = subscriber.method.invoke(subscriber.listener, event);
                if (result instanceof EventTask task) {
                    CompletableFuture<Void> done = new CompletableFuture<>();
                    task.execute(new Continuation() {
                        @Override
                        public void resume() {
                            done.complete(null);
                        }

                        @Override
                        public void resumeWithException(Throwable exception) {
                            done.completeExceptionally(exception);
                        }
                    });
                    done.join();
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        return event;
    }

    private static String legacy(Component component) {
        return LegacyComponentSerializer.legacySection().serialize(component);
    }

    @Override
    public Collection<Player> getAllPlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Collection<RegisteredServer> getAllServers() {
        // Only the fixed lobby server exists here; Velocity lists the servers in its
        // configuration.
        return List.of(lobby);
    }

    @Override
    public ConsoleCommandSource getConsoleCommandSource() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public EventManager getEventManager() {
        return eventManager;
    }

    @Override
    public CommandManager getCommandManager() {
        return commandManager;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ProxyConfig getConfiguration() {
        // Online mode is always off here, whereas Velocity reads it from its configuration.
        return () -> false;
    }

    private final class Task implements ScheduledTask, Runnable {
        private final Runnable runnable;
        private final boolean repeating;
        private final Future<?> future;
        private volatile TaskStatus status = TaskStatus.SCHEDULED;

        Task(Runnable runnable, long delay, long repeat) {
            this.runnable = runnable;
            this.repeating = repeat > 0;
            this.future = repeating ? timer.scheduleAtFixedRate(this, delay, repeat, TimeUnit.MILLISECONDS) : timer.schedule(this, delay, TimeUnit.MILLISECONDS);
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
            if (!repeating && status == TaskStatus.SCHEDULED) {
                status = TaskStatus.FINISHED;
            }
        }

        @Override
        public TaskStatus status() {
            return status;
        }

        @Override
        public void cancel() {
            status = TaskStatus.CANCELLED;
            future.cancel(false);
        }
    }

    private final class StandInPlayer implements Player {
        private final String name;
        private final InetSocketAddress address;
        private final UUID id;
        private volatile boolean active = true;
        private volatile ServerConnection server;
        private volatile String kick = "";

        StandInPlayer(String name, InetSocketAddress address) {
            this.name = name;
            this.address = address;
            this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String getUsername() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public Optional<ServerConnection> getCurrentServer() {
            return Optional.ofNullable(server);
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return address;
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public void disconnect(Component reason) {
            // The player leaves the map at once and no DisconnectEvent fires, unlike in Velocity.
            active = false;
            players.remove(name, this);
            kick = legacy(reason);
            System.out.println("[kick " + name + "] " + kick);
        }

        @Override
        public boolean sendPluginMessage(ChannelIdentifier identifier, byte[] data) {
            System.out.println("[plugin message to " + name + "] " + identifier.getId() + " (" + data.length + " bytes)");
            return true;
        }

        @Override
        public boolean hasPermission(String permission) {
            // A player holds every permission once named by op and none otherwise; Velocity asks
            // the permission provider, which by default grants none.
            return ops.contains(name);
        }

        @Override
        public void sendMessage(Identity source, Component message, MessageType type) {
            System.out.println("[to " + name + "] " + legacy(message));
        }
    }
}
