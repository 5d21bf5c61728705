package welsara;

/**
 * Writes an entry id as a short code and reads it back.
 */
final class ShortCodeCodec {
   private final long seed;

   ShortCodeCodec(long seed) {
      this.seed = seed;
   }

   public final String encode(long id) {
      // XOR with the seed, then base 36. With seed 5, id 10 becomes 15, written as "f".
      return Long.toString(id ^ this.seed, 36);
   }

   public final long decode(String code) {
      // Reverses encode; an empty or non-base-36 code throws NumberFormatException.
      return Long.parseLong(code, 36) ^ this.seed;
   }
}
