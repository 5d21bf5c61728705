package welsara;

/**
 * A login whose data cannot be checked.
 */
final class ValidationException extends RuntimeException {
   /**
    * Unchecked, so it passes through callers that declare no exceptions.
    */
   ValidationException(String message) {
      super(message);
   }
}
