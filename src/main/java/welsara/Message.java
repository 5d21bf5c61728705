package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The texts that the plug-in sends. Their words are hidden like the code's strings: each
 * carries the text the code gives it, which is empty.
 */
enum Message implements CharSequence {
    ACTIVE_ENTRIES_HEADER,
    ACTIVE_ENTRY,
    ACTIVE_SUFFIX,
    ACTOR_LINE,
    ACTOR_SUFFIX,
    ALTERNATE_LABEL,
    ANNOUNCEMENT,
    BAN_BROADCAST,
    BAN_NOTICE,
    BLOCKED_LOGIN,
    BROADCAST_FORMAT,
    BROADCAST_NO_MESSAGE,
    BROADCAST_SUFFIX,
    BROADCAST_WITH_MESSAGE,
    BUSY,
    CONNECTING,
    COUNT_FORMAT,
    DATABASE_UNAVAILABLE,
    DATE_FORMAT,
    DEFAULT_PERMANENT_ENTRY,
    DEFAULT_TEMPORARY_ENTRY,
    DISABLED,
    DISABLED_LABEL,
    DURATION_UPDATED,
    EMPTY,
    ENABLED_LABEL,
    EXPIRED,
    EXPIRED_SUFFIX,
    EXPORT_DESCRIPTION,
    HISTORY_DESCRIPTION,
    HISTORY_TITLE,
    IMPORT_FAILED,
    INACTIVE_SUFFIX,
    INVALID_DURATION,
    LIST_HEADER,
    LOOKUP_RESULT,
    MISSING_ID,
    MUTE,
    MUTE_SILENT,
    NONE,
    NO_IMPORTER,
    NO_PERMISSION,
    NO_PREVIOUS_BROADCAST,
    PLAYER_NOT_FOUND,
    PLAYER_ONLY,
    PLAYTIME,
    PREFIX_TEXT,
    PUNISHMENT_COOLDOWN,
    REASON_EMPTY_TEMPLATE,
    REASON_TEMPLATE,
    RECORD_ENTRY,
    RESTRICTED,
    SECONDARY_WRITER_NOTICE,
    STAFF_ALERT,
    STATISTICS,
    SUFFIX_TEXT,
    SYNC_STATISTICS,
    WRITER_NOTICE,
    compactEntry,
    disabledMessage,
    enabledMessage,
    footer,
    fullEntry,
    help,
    internalError,
    toggledOff,
    toggledOn;

    private final String text = "";

    /**
     * The message with each {@code key} in it replaced by the value.
     */
    public final String replace(@NotNull CharSequence key, Object value) {
        // Every occurrence of the key is replaced; a null value is written as "null".
        return this.text.replace(key, String.valueOf(value));
    }

    /**
     * A text written with {@code &} colour codes, in the section-sign codes that the hosts show.
     */
    public static String format(String text) {
        // A null text comes out as the four letters "null".
        char[] chars = String.valueOf(text).toCharArray();
        // The last character is never changed, since a trailing & has no code after it. For
        // example, "&aHi" gets a section sign in place of its &, while "& a" and "&z" keep theirs.
        for (int i = 0; i < chars.length - 1; ++i) {
            if (chars[i] == '&' && "0123456789abcdefklmnorABCDEFKLMNORxX".indexOf(chars[i + 1]) >= 0) {
                chars[i] = SectionSign.SYMBOL;
            }
        }
        return new String(chars);
    }

    @Override
    public int length() {
        return this.text.length();
    }

    @Override
    public char charAt(int index) {
        return this.text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return this.text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return this.text;
    }
}
