// Stand-in for the Bukkit server (org.bukkit.craftbukkit): a console host that loads the plug-in named in plugin.yml and drives it.
// Usage: StandInServer <data folder>; console lines: /<command> [args], join <name> <ip>, chat <name> <message>,
// as <name> /<command> [args], op <name> (the player gets every permission), stop.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer implements Server {
    private final Map<String, StandInPlayer> online = new ConcurrentHashMap<>();
    private final Map<UUID, StandInPlayer> known = new ConcurrentHashMap<>();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new ConcurrentHashMap<>();
    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    private final Set<Task> tasks = ConcurrentHashMap.newKeySet();
    private volatile Thread mainThread;
    /**
     * One thread acts as the server thread, and tasks run by wall-clock time rather than in
     * Bukkit's loop of 50 ms ticks.
     */
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(r -> mainThread = new Thread(r, "Server thread"));
    private final ExecutorService async = Executors.newCachedThreadPool();
    private final World world = () -> "world";
    // HandlerList.unregisterAll(listener) reaches the listeners registered here through this list.
    private final HandlerList handlers = new HandlerList() {
        @Override
        public void unregister(Listener listener) {
            subscribers.removeIf(subscriber -> subscriber.listener == listener);
        }

        @Override
        public void unregister(Plugin owner) {
            subscribers.removeIf(subscriber -> subscriber.owner == owner);
        }
    };
    private JavaPlugin plugin;

    private record Subscriber(Plugin owner, Listener listener, Method method, EventPriority priority, boolean ignoreCancelled) {
    }

    private record Task(Future<?> future) implements BukkitTask {
        @Override
        public boolean isCancelled() {
            return future.isCancelled();
        }

        @Override
        public void cancel() {
            future.cancel(false);
        }
    }

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[to console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    private final PluginManager pluginManager = new PluginManager() {
        @Override
        public Plugin getPlugin(String name) {
            return plugin.getDescription().getName().equals(name) ? plugin : null;
        }

        @Override
        public Plugin[] getPlugins() {
            return new Plugin[]{plugin};
        }

        @Override
        public void registerEvents(Listener listener, Plugin owner) {
            // Only methods declared on the listener's own class are scanned, whereas Bukkit also
            // takes inherited public ones; a handler with a bad signature is skipped silently,
            // where Bukkit logs an error.
            for (Method method : listener.getClass().getDeclaredMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    method.setAccessible(true);
                    subscribers.add(new Subscriber(owner, listener, method, handler.priority(), handler.ignoreCancelled()));
                }
            }
        }

        @Override
        public void callEvent(Event event) {
            fire(event);
        }
    };

    private final BukkitScheduler scheduler = new BukkitScheduler() {
        @Override
        public <T> Future<T> callSyncMethod(Plugin owner, Callable<T> task) {
            return main.submit(task);
        }

        @Override
        public BukkitTask runTask(Plugin owner, Runnable task) {
            // Delay 0 runs the task once the server thread is free, not on the next tick as in
            // Bukkit.
            return runTaskLater(owner, task, 0);
        }

        @Override
        public BukkitTask runTaskAsynchronously(Plugin owner, Runnable task) {
            return track(async.submit(guard(task)));
        }

        @Override
        public BukkitTask runTaskLater(Plugin owner, Runnable task, long delay) {
            return track(main.schedule(guard(task), delay * 50, TimeUnit.MILLISECONDS));
        }

        @Override
        public BukkitTask runTaskTimer(Plugin owner, Runnable task, long delay, long period) {
            return track(main.scheduleAtFixedRate(guard(task), delay * 50, Math.max(1, period) * 50, TimeUnit.MILLISECONDS));
        }

        @Override
        public void cancelTasks(Plugin owner) {
            // Cancels every tracked task whatever its owner; Bukkit cancels only the given
            // plug-in's tasks.
            tasks.forEach(Task::cancel);
        }
    };

    private final ServicesManager servicesManager = new ServicesManager() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
            return (RegisteredServiceProvider<T>) services.get(service);
        }

        @Override
        public <T> void register(Class<T> service, T provider, Plugin owner, ServicePriority priority) {
            // A later registration replaces an earlier one whatever the priorities, whereas Bukkit
            // returns the highest-priority provider.
            services.put(service, new RegisteredServiceProvider<>(service, provider, priority, owner));
        }
    };

    private final Messenger messenger = new Messenger() {
        @Override
        public void registerOutgoingPluginChannel(Plugin owner, String channel) {
            // One set serves all plug-ins and the owner is ignored; Bukkit tracks outgoing
            // channels per plug-in.
            channels.add(channel);
        }

        @Override
        public boolean isOutgoingChannelRegistered(Plugin owner, String channel) {
            return channels.contains(channel);
        }
    };

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s %3$s - %5$s%6$s%n");
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new StreamHandler(System.out, new SimpleFormatter()) {
            @Override
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        });
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        try {
            server.run(new File(args[0]));
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            System.exit(1);
        }
    }

    private void run(File dataFolder) throws Exception {
        start(dataFolder);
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

    // Loads the plug-in as Bukkit does and enables it.
    @SuppressWarnings("unchecked")
    public void start(File dataFolder) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        Constructor<?> constructor = Class.forName((String) yml.get("main")).getDeclaredConstructor();
        constructor.setAccessible(true);
        plugin = (JavaPlugin) constructor.newInstance();
        plugin.init(this, new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")), (String) yml.get("main")), dataFolder);
        ((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).forEach((name, properties) -> {
            PluginCommand command = getPluginCommand(name);
            Object aliases = properties == null ? null : properties.get("aliases");
            for (Object alias : aliases instanceof List<?> list ? list : aliases == null ? List.of() : List.of(aliases)) {
                commands.put(alias.toString().toLowerCase(Locale.ROOT), command);
            }
        });
        onMainThread(() -> {
            plugin.onEnable();
            return null;
        });
        System.out.println("[host] started");
    }

    // Disables the plug-in.
    public void stop() throws Exception {
        onMainThread(() -> {
            plugin.onDisable();
            return null;
        });
        System.out.println("[host] stopped");
    }

    // Runs one console line.
    public void handle(String line) throws Exception {
        String[] words = line.split(" ", 3);
        if (line.startsWith("/")) {
            onMainThread(() -> dispatchCommand(console, line.substring(1)));
        } else if (words[0].equals("op") && words.length == 2) {
            ops.add(words[1]);
            System.out.println("[host] " + words[1] + " has every permission");
        } else if (words[0].equals("join") && words.length == 3) {
            join(words[1], words[2]);
        } else if (words.length == 3 && (words[0].equals("chat") || words[0].equals("as") && words[2].startsWith("/"))) {
            StandInPlayer player = online.get(words[1]);
            if (player == null) {
                System.out.println("[host] no player online named " + words[1]);
            } else if (words[0].equals("chat")) {
                // The result is only printed; Bukkit formats the message and sends it to the
                // recipients unless cancelled.
                AsyncPlayerChatEvent event = fire(new AsyncPlayerChatEvent(true, player, words[2], new HashSet<>(online.values())));
                System.out.println("[host] chat " + words[1] + (event.isCancelled() ? " cancelled" : " allowed: " + event.getMessage()));
            } else {
                onMainThread(() -> {
                    PlayerCommandPreprocessEvent event = fire(new PlayerCommandPreprocessEvent(player, words[2]));
                    if (event.isCancelled()) {
                        System.out.println("[host] command cancelled: " + words[2]);
                        return false;
                    }
                    return dispatchCommand(player, event.getMessage().substring(1));
                });
            }
        } else if (!line.isBlank()) {
            System.out.println("[host] unknown console line: " + line);
        }
    }

    private final Set<String> ops = ConcurrentHashMap.newKeySet();

    private void join(String name, String ip) throws Exception {
        InetAddress address = InetAddress.getByName(ip);
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        AsyncPlayerPreLoginEvent preLogin = fire(new AsyncPlayerPreLoginEvent(name, address, id));
        String denial = preLogin.getKickMessage();
        if (preLogin.getLoginResult() == AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            StandInPlayer player = new StandInPlayer(name, id, new InetSocketAddress(address, 25565));
            PlayerLoginEvent login = onMainThread(() -> fire(new PlayerLoginEvent(player, "localhost", address)));
            if (login.getResult() == PlayerLoginEvent.Result.ALLOWED) {
                // No PlayerJoinEvent follows a successful login, unlike Bukkit.
                online.put(name, player);
                known.put(id, player);
                System.out.println("[host] join " + name + " allowed");
                return;
            }
            denial = login.getKickMessage();
        }
        System.out.println("[host] join " + name + " denied: " + denial);
    }

    private <E extends Event> E fire(E event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Subscriber subscriber : subscribers) {
                if (subscriber.priority == priority && subscriber.method.getParameterTypes()[0].isInstance(event)
                        && !(subscriber.ignoreCancelled && event instanceof Cancellable cancellable && cancellable.isCancelled())) {
                    try {
                        subscriber.method.invoke(subscriber.listener, event);
                    } catch (Exception e) {
                        e.printStackTrace(System.out);
                    }
                }
            }
        }
        return event;
    }

    private <T> T onMainThread(Callable<T> task) throws Exception {
        return main.submit(task).get();
    }

    private Task track(Future<?> future) {
        tasks.removeIf(task -> task.future.isDone());
        Task task = new Task(future);
        tasks.add(task);
        return task;
    }

    private static Runnable guard(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        };
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return known.getOrDefault(id, new StandInPlayer(null, id, null));
    }

    @Override
    public boolean getOnlineMode() {
        // Always offline mode; Bukkit reads this from server configuration.
        return false;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        // Any name yields a command, created on first request, whereas Bukkit returns null when no
        // plug-in declares that command.
        return commands.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new PluginCommand(key, plugin) {
        });
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            System.out.println("[host] unknown command: /" + words[0]);
            return false;
        }
        // No permission test or usage message happens on this path, unlike Bukkit's PluginCommand,
        // which tests the declared permission and sends the usage when the executor returns false.
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private final class StandInPlayer implements Player {
        private final String name;
        private final UUID id;
        private final InetSocketAddress address;

        StandInPlayer(String name, UUID id, InetSocketAddress address) {
            this.name = name;
            this.id = id;
            this.address = address;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public boolean isOnline() {
            return name != null && online.get(name) == this;
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public InetSocketAddress getAddress() {
            return address;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[to " + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Ops pass every check and others fail all; Bukkit also grants permissions whose
            // declared default allows them.
            return ops.contains(name);
        }

        @Override
        public void kickPlayer(String message) {
            // Bukkit fires PlayerKickEvent and PlayerQuitEvent here; this fires neither.
            online.remove(name, this);
            System.out.println("[kick " + name + "] " + message);
        }

        @Override
        public void sendPluginMessage(Plugin source, String channel, byte[] message) {
            // Only prints; Bukkit rejects messages on channels not registered for outgoing use.
            System.out.println("[plugin message to " + name + "] " + channel + " (" + message.length + " bytes)");
        }
    }
}
