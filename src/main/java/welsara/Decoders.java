package welsara;

/**
 * {@link StringDecoder} under the name that part of the code calls it by.
 */
final class Decoders extends StringDecoder {
}
