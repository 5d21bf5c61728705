/*
 * Checked exception for API failures; the two-argument form builds the message-only exception and
 * then attaches the cause through initCause.
 */
package welsara;

public class ApiException extends Exception {
    private static final long serialVersionUID = 2772690708123267100L;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Exception cause) {
        super(message);
        initCause(cause);
    }
}
