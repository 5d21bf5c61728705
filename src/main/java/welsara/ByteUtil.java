package welsara;

final class ByteUtil {
    public static final int applyByte(int value, byte b) {
        byte unsigned = b;
        return Checks.compare(value, unsigned & 255);
    }
}
