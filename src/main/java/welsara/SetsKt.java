package welsara;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

class SetsKt extends SetsBase {
	private static String[] strings;

	static {
		initStrings();
	}

	public static final Set emptySet() {
		return (Set) EmptySetSingleton.INSTANCE;
	}

	public static final Set setOf(@NotNull Object[] elements) {
		Checks.checkParameterIsNotNull(elements, strings[0]);
		return elements.length > 0 ? PlainTape.toSet(elements) : SetFactory.emptySet();
	}

	public static final Set optionalSet(@NotNull Set set) {
		Checks.checkParameterIsNotNull(set, strings[5]);
		Set result;
		switch (set.size()) {
		case 0:
			result = SetFactory.emptySet();
			break;
		case 1:
			result = SetFactory.singletonSet(set.iterator().next());
			break;
		default:
			result = set;
		}

		return result;
	}

	private static final void initStrings() {
		strings = new String[] { StringDecoder.decode("", 342577824),
				StringDecoder.decode("", 591801903),
				StringDecoder.decode("", -394097177),
				StringDecoder.decode("", 818445482),
				StringDecoder.decode("", 475813817),
				StringDecoder.decode("", 1548664610) };
	}
}
