/*
 * ApiException whose message names a type that cannot stream; the type name is also kept in a
 * field.
 */
package welsara;

public class StreamingUnsupportedException extends ApiException {
    private static final long serialVersionUID3 = 1L;

    private final String typeName;

    public StreamingUnsupportedException(String typeName) {
        super("The " + typeName + " doesn't support streaming.");
        this.typeName = typeName;
    }
}
