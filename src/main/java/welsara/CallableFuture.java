/*
 * A Future around a Callable that does no work ahead of time: it reports itself as finished and
 * never cancelled, and each get() runs the callable on the calling thread.
 */
package welsara;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class CallableFuture implements Future {

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        try {
            // The callable runs again on every get(), so a result is not kept between calls.
            return callable.call();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object get(long timeout, @NotNull TimeUnit unit) {
        ThrowHelper.fail();
        throw null;
    }

    protected final Callable callable;

    CallableFuture(Callable callable) {
        this.callable = callable;
    }

    // rethrows the callable's exception unchanged, checked or not
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable leaves without a checked-exception
        // declaration; the RuntimeException return type lets the caller write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
