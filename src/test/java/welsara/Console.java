package welsara;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/**
 * What a stand-in host prints while a test runs: the lines it sends to players and the console, and the logs.
 */
final class Console implements AutoCloseable {
    private final PrintStream original = System.out;
    private final PrintStream originalErrors = System.err;
    private final ByteArrayOutputStream captured = new ByteArrayOutputStream();

    Console() {
        // Both streams feed one buffer, so text() holds output and errors interleaved in the order
        // they arrive.
        System.setOut(this.capture(this.original));
        System.setErr(this.capture(this.originalErrors));
    }

    private PrintStream capture(PrintStream target) {
        return new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (captured) {
                    captured.write(b);
                }
                // Bytes still reach the replaced stream, so test output stays visible.
                target.write(b);
            }
        }, true, StandardCharsets.UTF_8);
    }

    String text() {
        synchronized (this.captured) {
            return this.captured.toString(StandardCharsets.UTF_8);
        }
    }

    /**
     * Waits until the condition holds, or the time is up.
     */
    static boolean waitFor(Supplier<Boolean> condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.get()) {
            // The condition is checked before the deadline, so even zero millis gets one check; it
            // is polled every 100 ms.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(100L);
        }
        return true;
    }

    @Override
    public void close() {
        // Restores the streams saved when this object was created.
        System.setOut(this.original);
        System.setErr(this.originalErrors);
    }
}
