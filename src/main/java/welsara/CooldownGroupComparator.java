package welsara;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

/**
 * Orders the cooldown groups by their cooldown for the punishment at hand, the shortest first.
 */
final class CooldownGroupComparator implements Comparator {
    protected final BaseCommand command;
    protected final PlayerData entry;
    protected final Query target;

    @Override
    public int compare(Object first, Object second) {
        // Long.compare avoids the overflow that subtracting two cooldowns could cause. Groups with
        // equal cooldowns compare as equal.
        return Long.compare(((Candidate) first).getSettings().getCooldown(this.entry), ((Candidate) second).getSettings().getCooldown(this.entry));
    }

    CooldownGroupComparator(@NotNull BaseCommand command, @NotNull PlayerData entry, @NotNull Query target) {
        this.command = command;
        this.entry = entry;
        this.target = target;
    }
}
