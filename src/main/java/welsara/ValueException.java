package welsara;

import org.jetbrains.annotations.Nullable;

public class ValueException extends RuntimeException {
	private final Object value;

	public final Object getValue() {
		return this.value;
	}

	public ValueException(@Nullable Object value) {
		super(String.valueOf(value));
		this.value = value;
	}
}
