package welsara;

import java.util.function.Predicate;

final class CommandFilter {
    // the registries look every command up as a BaseCommand
    protected static final Predicate isInvalid = command -> !(command instanceof BaseCommand);

    /**
     * Only holds the static predicate, so it is never instantiated.
     */
    private CommandFilter() {
    }
}
