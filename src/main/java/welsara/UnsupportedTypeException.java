/*
 * Signals an unsupported type, with the type text as the exception message.
 */
package welsara;

final class UnsupportedTypeException extends IllegalArgumentException {
   UnsupportedTypeException(String type) {
      super(type);
   }
}
