package welsara;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

class SetsKt extends SetsBase {
	private static String[] strings;

	static {
		initStrings();
	}

	public static final Set emptySet() {
		return EmptySet.INSTANCE;
	}

	public static final Set setOf(@NotNull Object[] elements) {
		Intrinsics.checkParameterIsNotNull(elements, strings[0]);
		return elements.length > 0 ? ArraysKt.toSet(elements) : kotlin.collections.SetsKt.emptySet();
	}

	public static final Set optionalSet(@NotNull Set set) {
		Intrinsics.checkParameterIsNotNull(set, strings[5]);
		Set result;
		switch (set.size()) {
		case 0:
			result = kotlin.collections.SetsKt.emptySet();
			break;
		case 1:
			result = kotlin.collections.SetsKt.setOf(set.iterator().next());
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
