package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

class PluginLifecycle {
	private final PluginHost plugin;
	protected PluginModule[] servers;
	protected SubCommandRegistry config;
	protected SubTask playerSource;
	protected Map cooldowns;
	protected long startTime;
	protected PathResolver tracker;
	protected PlatformSender consoleSender;
	protected AbstractResourceFileWriter playerStore;
	protected ThreadPoolExecutor executor;
	protected AtomicBoolean enabled;
	protected AtomicBoolean reloading;
	protected AtomicBoolean disabling;
	protected boolean running;
	private static String[] strings;

	static {
		initStrings();
	}

	public PluginLifecycle(PluginHost plugin) {
		this.plugin = plugin;
		this.servers = PluginHost.NO_MODULES;
		this.cooldowns = new ConcurrentHashMap();
		this.enabled = new AtomicBoolean(false);
		this.reloading = new AtomicBoolean(false);
		this.disabling = new AtomicBoolean(false);
		this.tracker = new PathResolver(this.plugin);
	}

	public PluginModule getServer(Class type) {
		PluginModule[] modules = this.servers;
		int index = 0;

		for (int count = modules.length; index < count; ++index) {
			PluginModule module = modules[index];
			if (module.getClass() == type) {
				return module;
			}
		}

		return null;
	}

	public void start() {
		try {
			if (this.enabled.get()) {
				this.plugin.getLogger().warning(strings[0]);
				this.stop();
			}

			this.startTime = System.currentTimeMillis();
			this.enabled.set(true);
			this.reloading.set(true);
			Services.setHost(this.plugin);
			this.plugin.getDataFolder().mkdirs();
			Services.setActive(true);
			this.consoleSender = this.plugin.getConsole();

			try {
				this.plugin.log(strings[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.playerStore = this.plugin.createPlayerStore();
			this.reload();
			this.plugin.getLogger().info(this.getFullVersion());
			this.tracker.setRunning(false);
			this.running = true;
		} finally {
			this.reloading.set(false);
		}

	}

	public void reload() {
		this.servers = this.plugin.getServers();
		PluginModule[] modules = this.plugin.getModules();
		int index = 0;

		for (int count = modules.length; index < count; ++index) {
			PluginModule module = modules[index];
			module.onEnable();
		}

	}

	public void stop() {
		if (this.reloading.get()) {
			this.plugin.getLogger().severe(strings[2]);
		} else {
			this.disabling.set(true);
			Services.setActive(false);
			this.enabled.set(false);
			this.running = false;
			PluginModule[] modules = this.servers;
			int index = 0;

			for (int count = modules.length; index < count; ++index) {
				PluginModule module = modules[index];
				module.onDisable();
			}

			this.plugin.unregisterAll();
			this.plugin.disable();
			this.playerStore = null;
			this.cooldowns.clear();
			ThreadPoolExecutor pool = this.executor;
			if (pool != null) {
				try {
					pool.shutdown();
					pool.awaitTermination(2L, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			this.plugin.getLogger().info(this.getVersionString());
			this.consoleSender = null;
			this.executor = null;
			this.disabling.set(false);
		}

	}

	public PlatformSender[] getPlayers() {
		SubTask source = this.playerSource;
		return source != null ? source.getSenders() : PlatformSender.EMPTY;
	}

	public int getPlayerCount() {
		SubTask source = this.playerSource;
		return source != null ? source.getSize() : 0;
	}

	public PluginModule[] getServers() {
		return AbstractPlugin.loadModules(this.plugin);
	}

	public boolean isClassPresent(String name, Object[] listeners) {
		try {
			Class.forName(name);
			this.plugin.registerListeners(listeners);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public ThreadPoolExecutor getExecutor() {
		if ((this.executor == null || this.executor.isShutdown()) && this.enabled.get()) {
			this.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		}
		return this.executor;
	}

	public long getUptime() {
		return System.currentTimeMillis() - this.startTime;
	}

	public String getVersionString() {
		return 'v' + this.plugin.getVersion() + strings[3];
	}

	public String getFullVersion() {
		return 'v' + this.plugin.getVersion() + strings[4] + this.plugin.getBuild()
				+ strings[5];
	}

	private static final void initStrings() {
		strings = new String[] { StringDecoder.decode("", -1164715047),
				StringDecoder.decode("", 88082122),
				StringDecoder.decode("", 468423629),
				StringDecoder.decode("", 1748633151),
				StringDecoder.decode("", 1990530265),
				StringDecoder.decode("", 671353882) };
	}
}
