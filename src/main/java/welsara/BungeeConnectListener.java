package welsara;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import net.md_5.bungee.api.plugin.Listener;

public final class BungeeConnectListener implements Listener {
	private final SqlQueueWorker database;
	private final DebugLogger config;
	private final LoginHandler loginService;
	private final DatabaseConnector databaseService;
	private final PluginHost plugin;
	private static String[] strings;

	static {
		initStrings();
	}

	public final SqlQueueWorker getDatabase() {
		return this.database;
	}

	public final DebugLogger getConfig() {
		return this.config;
	}

	public final LoginHandler getLoginService() {
		return this.loginService;
	}

	public final DatabaseConnector getDatabaseService() {
		return this.databaseService;
	}

	@EventHandler
	public final void onServerConnect(@NotNull ServerConnectEvent event) {
		if (event.isCancelled()) {
			return;
		} else {
			this.loginService.delegate.handle(event);
		}
	}

	@EventHandler
	public final void onServerConnected(@NotNull ServerConnectedEvent event) {
		PlatformSender sender = this.plugin.wrap(event.getPlayer());
		Set excluded = this.config.getSettings().getExcludedServers();
		Server server = event.getServer();
		Intrinsics.checkNotNull(server, strings[0]);
		String serverName = server.getInfo().getName();
		Locale locale = Locale.ENGLISH;
		if (serverName != null) {
			String lowerName = serverName.toLowerCase(locale);
			if (excluded.contains(lowerName)) {
				return;
			}

			new EnqueueEntryTask(this.plugin, sender.getName(),
					sender.getUuid().toString(), sender.getIp()).run();
			String[] perms = new String[] { strings[2], strings[3] };
			perms = (String[]) Arrays.copyOf(perms, perms.length);

			// the sender is only queued when none of the listed permissions is held
			boolean hasAny = false;
			for (String permission : perms) {
				if (sender.hasPermission(permission)) {
					hasAny = true;
					break;
				}
			}

			if (!hasAny) {
				database.enqueue(sender.getName(), sender.getUuid().toString(),
						sender.getIp());
			}
		} else {
			throw new NullPointerException(strings[1]);
		}
	}

	public final PluginHost getPlugin() {
		return this.plugin;
	}

	public BungeeConnectListener(@NotNull PluginHost plugin) {
		this.plugin = plugin;
		this.database = (SqlQueueWorker) this.plugin.getService(SqlQueueWorker.class);
		this.config = (DebugLogger) this.plugin.getService(DebugLogger.class);
		this.loginService = (LoginHandler) this.plugin.getService(LoginHandler.class);
		this.databaseService = (DatabaseConnector) this.plugin
				.getService(DatabaseConnector.class);
	}

	private static final void initStrings() {
		strings = new String[] { StringDecoder.decode("", -160663480),
				StringDecoder.decode("", -461434642),
				StringDecoder.decode("", -992409276),
				StringDecoder.decode("", 755522471),
				StringDecoder.decode("", 345833217) };
	}
}
