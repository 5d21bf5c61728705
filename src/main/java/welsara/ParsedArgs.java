/*
 * Turns one command line into a punishment's parts for a PunishCommand. The constructor only
 * stores its inputs; parse splits the line, looks up the scope and the target, and the getters
 * then read what parse set. Call parse before any getter that reads the target name, note or
 * target, because those fields stay null until then.
 */
package welsara;

import java.sql.SQLException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * A punishment as a command line gives it: its target (the first word), the rest as its note,
 * whether it is silent and how many earlier ones it counts.
 */
final class ParsedArgs {
    private final PunishCommand command;
    private final String input;
    private final PlatformSender sender;
    private final boolean silent;
    private final int count;
    private String targetName;
    private String note;
    private String scope;
    private Query target;

    public ParsedArgs(@NotNull PunishCommand command, @NotNull String input, @Nullable PlatformSender sender, boolean silent, int count) {
        this.command = command;
        this.input = input;
        this.sender = sender;
        this.silent = silent;
        this.count = count;
    }

    /**
     * Fills in defaults by mask bit: 4 takes the sender held for the current thread, 8 makes it
     * not silent, and 16 sets the count to 0.
     */
    public ParsedArgs(PunishCommand command, String input, PlatformSender sender, boolean silent, int count, int mask, DefaultConstructorMarker marker) {
        this(command, input, (mask & 4) != 0 ? (PlatformSender) AbstractTask.output.currentSender().get() : sender, (mask & 8) != 0 ? false : silent, (mask & 16) != 0 ? 0 : count);
    }

    /**
     * Reads the line and looks its target up in the session of the current thread; tells the sender of a command
     * when no player goes by that name.
     */
    public final ParsedArgs parse() throws SQLException {
        // Splits the trimmed line at every space with no limit, so double spaces leave empty
        // words. An empty line gives one empty word, never an empty list, so first does not fail.
        List words = StringsKt.split(StringsKt.trim(this.input).toString(), new char[]{' '}, false, 0);
        this.targetName = (String) CollectionsKt.first(words);
        // Joins the remaining words with single spaces and no cut-off, so "Steve spam  chat" gives
        // the note "spam  chat".
        this.note = CollectionsKt.joinToString(CollectionsKt.drop(words, 1), " ", "", "", -1, "...", null);
        if (this.sender != null) {
            this.scope = MessageCatalog.catalog.lookup(this.sender, words, null, false).getValue();
        }
        this.target = this.command.getPlugin().getDatabase().findQuery(this.targetName);
        if (this.target == null && this.sender != null) {
            // Output.send always throws, so with a sender parse ends here and returns nothing.
            // Without a sender it returns with a null target, and isCancelled is then true.
            AbstractTask.output.send(Message.PLAYER_NOT_FOUND);
        }
        return this;
    }

    public final boolean isCancelled() {
        return this.target == null;
    }

    public final String getTargetName() {
        return this.targetName;
    }

    @Nullable
    public final Query getTarget() {
        return this.target;
    }

    public final String getNote() {
        return this.note;
    }

    public final CharSequence getDetails() {
        return this.note.isEmpty() ? Message.REASON_EMPTY_TEMPLATE : this.note;
    }

    public final boolean isSilent() {
        return this.silent;
    }

    public final boolean isIpTarget() {
        return NameClassifier.INSTANCE.isAddress(this.targetName);
    }

    public final boolean isGlobal() {
        return this.scope == null;
    }

    public final boolean hasCount() {
        return this.count > 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getWeight() {
        return this.count;
    }
}
