package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

final class ServerEntry {
	private final String name;
	private final String host;
	private final String motd;
	private final String port;
	private final String version;
	private static String[] strings;

	static {
		initStrings();
	}

	@Override
	public String toString() {
		return this.name + ' ' + this.port + strings[4] + this.host + ')';
	}

	public final String getName() {
		return this.name;
	}

	public final String getHost() {
		return this.host;
	}

	public final String getMotd() {
		return this.motd;
	}

	public final String getVersion() {
		return this.version;
	}

	public ServerEntry(@NotNull String name, @NotNull String host, @Nullable String motd, @Nullable String port,
			@Nullable String version) {
		this.name = name;
		this.host = host;
		this.motd = motd;
		this.port = port;
		this.version = version;
	}

	@Override
	public int hashCode() {
		String value = this.name;
		int result = (value != null ? value.hashCode() : 0) * 31;
		value = this.host;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.motd;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.port;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.version;
		return result + (value != null ? value.hashCode() : 0);
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this != o) {
			if (o instanceof ServerEntry) {
				ServerEntry other = (ServerEntry) o;
				if (Intrinsics.areEqual(this.name, other.name) && Intrinsics
						.areEqual((Object) this.host, (Object) other.host)
						&& Intrinsics.areEqual(this.motd, other.motd)
						&& Intrinsics
								.areEqual((Object) this.port, (Object) other.port)
						&& Intrinsics
								.areEqual((Object) this.version, (Object) other.version)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	private static final void initStrings() {
		strings = new String[] { StringDecoder.decode("", 1753960339),
				StringDecoder.decode("", 1427661963),
				StringDecoder.decode("", -1286284352),
				StringDecoder.decode("", 2057943835),
				StringDecoder.decode("", 529504517) };
	}
}
