package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Reads one word of an announcement: a word that starts with the token names the servers
 * that hear it.
 */
final class LineTransformer extends Lambda implements Function1 {
    protected final String token;
    protected final Ref.ObjectRef servers;

    @Override
    public Object invoke(Object line) {
        this.read((String) line);
        return Unit.INSTANCE;
    }

    /**
     * The prefix match is case-sensitive. Each matching word overwrites the last, so the last one
     * that starts with the token wins.
     */
    public final void read(@NotNull String line) {
        if (StringsKt.startsWith(line, this.token, false)) {
            this.servers.element = StringsKt.removePrefix(line, this.token);
        }
    }

    LineTransformer(@NotNull String token, @NotNull Ref.ObjectRef servers) {
        // Arity one, as Function1 requires.
        super(1);
        this.token = token;
        this.servers = servers;
    }
}
