package welsara;

class WrappedException extends Exception {
    private static final long VERSION_ID = 929872118275916521L;

    /**
     * Creates a new exception with the specified "cause".
     * @param cause The exception or error that caused this exception
     *            to be thrown.
     */
    WrappedException(final Throwable cause) {
        super(cause);
    }

}
