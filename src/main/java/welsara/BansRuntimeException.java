/*
 * Unchecked exception type that adds no members to RuntimeException.
 */
package welsara;

public final class BansRuntimeException extends RuntimeException {

}
