// Stand-in for the BungeeCord proxy (net.md_5.bungee): a console host, on the served BungeeCord API, that loads the plug-in
// named in bungee.yml and drives it. Usage: StandInBungee <plugins folder> (the plug-in's data folder is <plugins folder>/<name>);
// console lines: /<command> [args], join <name> <ip>, chat <name> <message>, as <name> /<command> [args],
// op <name> (the player gets every permission), stop.
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.SocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import java.util.stream.Stream;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import net.md_5.bungee.event.EventBus;
import org.yaml.snakeyaml.Yaml;

public final class StandInBungee extends ProxyServer {
    private final Logger logger = Logger.getLogger("BungeeCord");
    private final PluginManager pluginManager = new PluginManager(this, new Yaml(), new EventBus(logger), null);
    private final Map<String, Sender> players = new ConcurrentHashMap<>();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final AtomicInteger taskIds = new AtomicInteger();
    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService timer = Executors.newScheduledThreadPool(4);
    private final InetSocketAddress lobbyAddress = new InetSocketAddress("127.0.0.1", 25566);
    private final ServerInfo lobby = standIn(ServerInfo.class, (self, method, args) -> switch (method.getName()) {
        case "getName", "toString" -> "lobby";
        case "getAddress", "getSocketAddress" -> lobbyAddress;
        // Gives every online player, not only those on this server as in BungeeCord, and access is
        // always allowed whatever the restriction.
        case "getPlayers" -> getPlayers();
        case "canAccess" -> true;
        default -> none(self, method, args);
    });
    /**
     * Every config method gives null, zero or false, so online mode is off, unlike BungeeCord,
     * which reads its config.yml.
     */
    private final ProxyConfig config = standIn(ProxyConfig.class, StandInBungee::none);
    private final CommandSender console = new Sender("CONSOLE", null, null).as(CommandSender.class);
    private final File pluginsFolder;
    private Plugin plugin;

    private final TaskScheduler scheduler = new TaskScheduler() {
        @Override
        public void cancel(int id) {
            Task task = tasks.get(id);
            if (task != null) {
                task.cancel();
            }
        }

        @Override
        public void cancel(ScheduledTask task) {
            task.cancel();
        }

        @Override
        public int cancel(Plugin owner) {
            List<Task> own = tasks.values().stream().filter(task -> task.owner == owner).toList();
            own.forEach(Task::cancel);
            return own.size();
        }

        @Override
        public ScheduledTask runAsync(Plugin owner, Runnable task) {
            return new Task(owner, task, 0, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
            return new Task(owner, task, delay, 0, unit);
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
            return new Task(owner, task, delay, period, unit);
        }

        @Override
        public Unsafe unsafe() {
            // Always null here, whereas BungeeCord returns an Unsafe that gives access to its
            // executor.
            return null;
        }
    };

    private StandInBungee(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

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
        StandInBungee proxy = new StandInBungee(new File(args[0]));
        ProxyServer.setInstance(proxy);
        try {
            proxy.run();
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            System.exit(1);
        }
    }

    // Loads the plug-in as BungeeCord does: from its jar, through BungeeCord's PluginClassloader, which initialises it.
    @SuppressWarnings("unchecked")
    private void run() throws Exception {
        URL yml = StandInBungee.class.getClassLoader().getResource("bungee.yml");
        Map<String, Object> about;
        try (InputStream in = yml.openStream()) {
            about = new Yaml().load(in);
        }
        // Only name, main, version and author are read; BungeeCord also reads dependencies and the
        // other bungee.yml fields.
        PluginDescription description = new PluginDescription();
        description.setName((String) about.get("name"));
        description.setMain((String) about.get("main"));
        description.setVersion(String.valueOf(about.get("version")));
        description.setAuthor((String) about.get("author"));
        description.setFile(jar(yml, new File(pluginsFolder, description.getName() + ".jar")));
        Constructor<?> loader = Class.forName("net.md_5.bungee.api.plugin.PluginClassloader")
                .getDeclaredConstructor(ProxyServer.class, PluginDescription.class, File.class, ClassLoader.class);
        loader.setAccessible(true);
        Constructor<?> main = ((ClassLoader) loader.newInstance(this, description, description.getFile(), StandInBungee.class.getClassLoader()))
                .loadClass(description.getMain()).getDeclaredConstructor();
        main.setAccessible(true);
        plugin = (Plugin) main.newInstance();
        Field plugins = PluginManager.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        ((Map<String, Plugin>) plugins.get(pluginManager)).put(description.getName(), plugin);
        plugin.onLoad();
        plugin.onEnable();
        System.out.println("[host] started");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                handle(line);
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        stop();
    }

    // The plug-in's jar: the one holding bungee.yml, or one made of the class folder holding it.
    private static File jar(URL yml, File file) throws Exception {
        if (yml.getProtocol().equals("jar")) {
            return new File(((JarURLConnection) yml.openConnection()).getJarFileURL().toURI());
        }
        Path root = Path.of(yml.toURI()).getParent();
        file.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file)); Stream<Path> files = Files.walk(root)) {
            for (Path path : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                out.putNextEntry(new JarEntry(root.relativize(path).toString().replace(File.separatorChar, '/')));
                Files.copy(path, out);
            }
        }
        return file;
    }

    private void handle(String line) throws Exception {
        String[] words = line.split(" ", 3);
        if (line.startsWith("/")) {
            if (!pluginManager.dispatchCommand(console, line.substring(1))) {
                System.out.println("[host] unknown command: " + line);
            }
        } else if (words[0].equals("op") && words.length == 2) {
            ops.add(words[1]);
            System.out.println("[host] " + words[1] + " has every permission");
        } else if (words[0].equals("join") && words.length == 3) {
            join(words[1], words[2]);
        } else if (words.length == 3 && (words[0].equals("chat") || words[0].equals("as") && words[2].startsWith("/"))) {
            Sender player = players.get(words[1]);
            if (player == null) {
                System.out.println("[host] no player online named " + words[1]);
                return;
            }
            ChatEvent event = pluginManager.callEvent(new ChatEvent((ProxiedPlayer) player.self, player.server, words[2]));
            if (words[0].equals("chat")) {
                System.out.println("[host] chat " + words[1] + (event.isCancelled() ? " cancelled" : " allowed: " + event.getMessage()));
            } else if (event.isCancelled()) {
                System.out.println("[host] command cancelled: " + words[2]);
            } else if (!pluginManager.dispatchCommand((CommandSender) player.self, event.getMessage().substring(1))) {
                System.out.println("[host] not a proxy command, passed to the server: " + event.getMessage());
            }
        } else if (!line.isBlank()) {
            System.out.println("[host] unknown console line: " + line);
        }
    }

    private final Set<String> ops = ConcurrentHashMap.newKeySet();

    private void join(String name, String ip) throws Exception {
        Sender player = new Sender(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
                new InetSocketAddress(InetAddress.getByName(ip), 25565));
        ProxiedPlayer self = player.as(ProxiedPlayer.class);
        players.put(name, player);
        // Only the server connect and connected events fire on join; BungeeCord fires its login
        // events first.
        ServerConnectEvent event = pluginManager.callEvent(new ServerConnectEvent(self, lobby, ServerConnectEvent.Reason.JOIN_PROXY));
        if (!event.isCancelled() && players.get(name) == player) {
            ServerInfo target = event.getTarget();
            player.server = standIn(Server.class, (proxy, method, args) -> switch (method.getName()) {
                case "getInfo" -> target;
                case "getAddress", "getSocketAddress" -> target.getAddress();
                case "isConnected" -> players.get(name) == player;
                default -> none(proxy, method, args);
            });
            pluginManager.callEvent(new ServerConnectedEvent(self, player.server));
            System.out.println("[host] join " + name + " allowed");
        } else {
            players.remove(name, player);
            System.out.println("[host] join " + name + " denied: " + player.kick);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T standIn(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(StandInBungee.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    // What an unanswered method of a stand-in gives: identity for equals/hashCode, else nothing (false/0 for primitives).
    private static Object none(Object self, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        return switch (method.getName()) {
            case "equals" -> self == args[0];
            case "hashCode" -> System.identityHashCode(self);
            default -> type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
        };
    }

    private static String text(Object message) {
        if (message instanceof BaseComponent[] components) {
            return BaseComponent.toLegacyText(components);
        }
        if (message instanceof BaseComponent component) {
            return component.toLegacyText();
        }
        return message instanceof String[] lines ? String.join("\n", lines) : String.valueOf(message);
    }

    // A player (or, without an id, the console) answering the methods of ProxiedPlayer / CommandSender.
    private final class Sender implements InvocationHandler {
        private final String name;
        private final UUID id;
        private final InetSocketAddress address;
        private Object self;
        private volatile Server server;
        private volatile String kick = "";

        Sender(String name, UUID id, InetSocketAddress address) {
            this.name = name;
            this.id = id;
            this.address = address;
        }

        <T> T as(Class<T> type) {
            T proxy = standIn(type, this);
            self = proxy;
            return proxy;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String to = id == null ? "console" : name;
            switch (method.getName()) {
                case "getName", "getDisplayName", "toString":
                    return name;
                case "getUniqueId":
                    return id;
                case "getUUID":
                    return String.valueOf(id);
                case "getAddress", "getSocketAddress":
                    return address;
                case "getServer":
                    return server;
                case "isConnected":
                    return players.get(name) == this;
                case "hasPermission":
                    // The console holds every permission, and a player holds every permission once
                    // named by op and none otherwise; BungeeCord grants permissions by group from
                    // its configuration.
                    return id == null || ops.contains(name);
                case "sendMessage", "sendMessages":
                    System.out.println("[to " + to + "] " + text(args[args.length - 1]));
                    return null;
                case "sendData":
                    System.out.println("[plugin message to " + to + "] " + args[0] + " (" + ((byte[]) args[1]).length + " bytes)");
                    return null;
                // No PlayerDisconnectEvent fires and the player leaves the map at once, unlike in
                // BungeeCord.
                case "disconnect":
                    players.remove(name, this);
                    kick = text(args[0]);
                    System.out.println("[kick " + name + "] " + kick);
                    return null;
                // Any other method, such as getPendingConnection, answers null, zero or false
                // here.
                default:
                    return none(proxy, method, args);
            }
        }
    }

    private final class Task implements ScheduledTask {
        private final int id = taskIds.incrementAndGet();
        private final Plugin owner;
        private final Runnable task;
        private final Future<?> future;

        Task(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
            this.owner = owner;
            this.task = task;
            tasks.put(id, this);
            Runnable guarded = () -> {
                try {
                    task.run();
                } catch (Throwable e) {
                    e.printStackTrace(System.out);
                } finally {
                    if (period <= 0) {
                        tasks.remove(id);
                    }
                }
            };
            future = period > 0 ? timer.scheduleAtFixedRate(guarded, delay, period, unit) : timer.schedule(guarded, delay, unit);
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public Runnable getTask() {
            return task;
        }

        @Override
        public void cancel() {
            tasks.remove(id);
            future.cancel(false);
        }
    }

    @Override
    public String getName() {
        return "StandInBungee";
    }

    @Override
    public String getVersion() {
        // Fixed value here, as are the game and protocol versions, where BungeeCord reports its
        // own build.
        return "1.20-R0.2";
    }

    @Override
    public String getTranslation(String name, Object... args) {
        // Returns the key unformatted; BungeeCord looks it up among its messages and formats the
        // arguments into it.
        return name;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return players.values().stream().map(player -> (ProxiedPlayer) player.self).toList();
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        Sender player = players.get(name);
        // The lookup is case-sensitive here, while BungeeCord ignores case.
        return player == null ? null : (ProxiedPlayer) player.self;
    }

    @Override
    public ProxiedPlayer getPlayer(UUID id) {
        return getPlayers().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        // Only the lobby; BungeeCord returns the servers from its configuration.
        return Map.of("lobby", lobby);
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return getServers().get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        // Null here and the setter ignores its argument, whereas BungeeCord keeps the adapter it
        // is given.
        return null;
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        // No reconnect handler is kept: null here, and the setter ignores its argument.
        return null;
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
    }

    @Override
    public void stop() {
        stop("");
    }

    @Override
    public void stop(String reason) {
        // The reason is ignored and players are not kicked; BungeeCord disconnects them with it
        // before disabling plug-ins.
        plugin.onDisable();
        scheduler.cancel(plugin);
        System.out.println("[host] stopped");
        System.exit(0);
    }

    @Override
    public void registerChannel(String channel) {
        channels.add(channel);
    }

    @Override
    public void unregisterChannel(String channel) {
        channels.remove(channel);
    }

    @Override
    public Collection<String> getChannels() {
        return channels;
    }

    @Override
    public String getGameVersion() {
        return "1.20";
    }

    @Override
    public int getProtocolVersion() {
        return 763;
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        // Always null here, as in the overload below; BungeeCord builds a new server info from the
        // arguments.
        return null;
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        return null;
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return pluginsFolder;
    }

    @Override
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public int getOnlineCount() {
        return players.size();
    }

    @Override
    public void broadcast(String message) {
        console.sendMessage(message);
        getPlayers().forEach(player -> player.sendMessage(message));
    }

    @Override
    public void broadcast(BaseComponent... message) {
        broadcast(BaseComponent.toLegacyText(message));
    }

    @Override
    public void broadcast(BaseComponent message) {
        broadcast(message.toLegacyText());
    }

    @Override
    public Collection<String> getDisabledCommands() {
        // Always empty; BungeeCord reads disabled commands from its configuration.
        return List.of();
    }

    @Override
    public ProxyConfig getConfig() {
        return config;
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String partialName) {
        return getPlayers().stream().filter(player -> player.getName().toLowerCase(Locale.ROOT).startsWith(partialName.toLowerCase(Locale.ROOT))).toList();
    }

    @Override
    public Title createTitle() {
        // Null here, unlike BungeeCord, which returns a new title.
        return null;
    }
}
