/*
 * Helpers that raise ClassCastException for failed casts. checkIterable rejects values that are
 * Marker but not KMutableIterable, then casts to Iterable; sanitize passes errors through
 * unchanged.
 */
package welsara;

import kotlin.jvm.internal.markers.KMutableIterable;

class CastUtils {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final Throwable sanitize(Throwable error) {
      return error;
   }

   /**
    * The message is the value's class name, or strings[0] for null, joined to targetType by
    * strings[1].
    */
   public static final void throwCastFailure(Object value, String targetType) {
      String typeName = value == null ? strings[0] : value.getClass().getName();
      throwIllegalCast(typeName + strings[1] + targetType);
   }

   /**
    * The exception is thrown inside rethrowCast, so the throw here is never reached.
    */
   public static final void throwIllegalCast(String message) {
      throw rethrowCast(new ClassCastException(message));
   }

   /**
    * Declared to return an exception so callers can write throw rethrowCast(...), but it always
    * throws the given one itself.
    */
   public static final ClassCastException rethrowCast(ClassCastException error) {
      throw (ClassCastException) sanitize((Throwable) error);
   }

   public static final Iterable checkIterable(Object value) {
      // Marker values that are not KMutableIterable fail here, with strings[4] as the type name.
      // Everything else, null included, goes on to the plain cast.
      if (value instanceof Marker && !(value instanceof KMutableIterable)) {
         throwCastFailure(value, strings[4]);
      }

      return castToIterable(value);
   }

   public static final Iterable castToIterable(Object value) {
      Iterable result;
      try {
         // A null value passes the cast and is returned as null.
         result = (Iterable) value;
      } catch (ClassCastException error) {
         throw rethrowCast(error);
      }

      return result;
   }

   private static final void initStrings() {
      strings = new String[]{
              StringDecoder.decode("", -1818147301), StringDecoder.decode("", 415129229), StringDecoder.decode("", -1399501320), StringDecoder.decode("", 363258423), StringDecoder.decode("", -1581893087), StringDecoder.decode("", -122430484), StringDecoder.decode("", 791910134), StringDecoder.decode("", 1644269330), StringDecoder.decode("", 1142606392), StringDecoder.decode("", -918886308), StringDecoder.decode("", 662739195)
      };
   }
}
