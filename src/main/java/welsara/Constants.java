package welsara;

final class Constants {
	protected static String primary;
	protected static String secondary;
	protected static String tertiary;
	protected static String quaternary;
	private static String[] strings;

	private static final void initStrings() {
		strings = new String[] { StringDecoder.decode("", -275483191),
				StringDecoder.decode("", -1479813530),
				StringDecoder.decode("", -630118244),
				StringDecoder.decode("", -1146286900),
				StringDecoder.decode("", -426974935) };
	}

	static {
		initStrings();
		primary = strings[0];
		secondary = strings[1];
		tertiary = strings[2];
		quaternary = strings[3];
		if (!(strings[4] + primary).equals(secondary)) {
			primary = secondary.substring(2);
		}

	}
}
