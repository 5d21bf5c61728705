package welsara;

import java.util.List;

/**
 * One level of a punishment: the command lines that run when a player reaches it.
 */
final class PunishmentEntry {
    private final List lines;

    PunishmentEntry(List lines) {
        // The list is kept as passed in, not copied, so later changes to it show through.
        this.lines = lines;
    }

    public final List getLines() {
        return this.lines;
    }

    /**
     * The text shown for this level; a level carries none of its own, so the default texts are shown.
     */
    public final CharSequence getMessage() {
        return null;
    }
}
