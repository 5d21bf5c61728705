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
	public boolean isArgsRequired() {
		return false;
	}

	@Override
	public void execute(@NotNull PlatformSender sender, @NotNull String[] args) {
		if (sender.isPlayer()) {
			if (this.getLoginHandler().restrictedRecipients.contains(sender.getUuid())) {
				this.getLoginHandler().restrictedRecipients.remove(sender.getUuid());
				if (this.getLoginHandler().restrictedRecipients.isEmpty()) {
					this.getLoginHandler().restrictedRecipients = SetsKt.emptySet();
				}

				PlayerCommands.sendMessage(this, (CharSequence) Message.toggledOff);
			} else {
				if (this.getLoginHandler().restrictedRecipients.isEmpty()) {
					this.getLoginHandler().restrictedRecipients = Collections
							.newSetFromMap((Map) new ConcurrentHashMap());
				}

				this.getLoginHandler().restrictedRecipients.add(sender.getUuid());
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
