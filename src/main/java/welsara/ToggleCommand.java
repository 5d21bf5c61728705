package welsara;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;

public final class ToggleCommand extends BaseCommand {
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
		String selected = MessageSelector.displayNameOf(sender);
		String option = ArraysKt.contains(args, strings[0]) ? strings[1] : strings[2];
		MuteManager muteManager = this.getMuteManager();
		String formatted = (muteManager.isActive() ? Message.enabledMessage : Message.disabledMessage)
				.replace(strings[3], selected);
		String message = this.getLoginHandler().formatMessage(formatted, sender);
		muteManager.setActive(!muteManager.isActive());
		this.getLoginHandler().sendMessage(sender, message, option, false);
	}

	public ToggleCommand(@NotNull PluginHost plugin) {
		super(strings[4], plugin);
	}

	private static final void initStrings() {
		strings = new String[] { StringDecoder.decode("", 959613440),
				StringDecoder.decode("", -621421772),
				StringDecoder.decode("", -473619393),
				StringDecoder.decode("", 1682816623),
				StringDecoder.decode("", 682791342) };
	}
}
