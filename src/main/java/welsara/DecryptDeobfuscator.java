package welsara;

/**
 * {@link StringDecoder} under the name that part of the code calls it by.
 */
final class DecryptDeobfuscator extends StringDecoder {
    public static final String decrypt(Object str, int k) {
        // Both arguments go straight to StringDecoder.decode.
        return decode(str, k);
    }
}
