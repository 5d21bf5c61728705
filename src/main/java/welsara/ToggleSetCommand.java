package welsara;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.SetsKt;

public final class ToggleSetCommand extends BaseCommand {
	private static String[] strings;

	static {
		initStrings();
	}

	@Override
	public boolean isPlayerAllowed() {
		return false;
	}

	@Override
	public void execute(@NotNull CommandSender2 sender, @NotNull String[] args) {
		if (sender.isPlayer()) {
			if (this.getMessenger().toggled.contains(sender.getId())) {
				this.getMessenger().toggled.remove(sender.getId());
				if (this.getMessenger().toggled.isEmpty()) {
					this.getMessenger().toggled = SetsKt.emptySet();
				}

				PlayerCommands.sendMessage(this, (CharSequence) Message.toggledOff);
			} else {
				if (this.getMessenger().toggled.isEmpty()) {
					this.getMessenger().toggled = Collections
							.newSetFromMap((Map) new ConcurrentHashMap());
				}

				this.getMessenger().toggled.add(sender.getId());
				PlayerCommands.sendMessage(this, (CharSequence) Message.toggledOn);
			}

		}
	}

	public ToggleSetCommand(@NotNull PluginHost plugin) {
		super(strings[0], plugin);
	}

	private static final void initStrings() {
		strings = new String[] { StringDecoder.decode("", -1168981475) };
	}
}
