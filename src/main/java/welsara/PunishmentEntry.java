package welsara;

import java.util.List;

/**
 * One level of a punishment: the command lines that run when a player reaches it.
 */
final class PunishmentEntry {
    private final List lines;

    PunishmentEntry(List lines) {
        this.lines = lines;
    }

    public final List getLines() {
        return this.lines;
    }
}
