/*
 * Unchecked exception for pool setup failures that keeps the cause and its message.
 */
package welsara;

public class PoolInitException extends RuntimeException {
    private static final long SERIAL_ID = 929872118275916520L;

    public PoolInitException(Throwable t) {
        super("Failed to initialize pool: " + t.getMessage(), t);
    }
}
