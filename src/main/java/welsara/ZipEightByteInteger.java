package welsara;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Represents an eight byte integer with conversion rules for the little endian byte order of ZIP files.
 */
public final class ZipEightByteInteger implements Serializable {
    private static final int TWO_BYTE_MASK = 0xFF00;
    private static final int THREE_BYTE_MASK = 0xFF0000;
    private static final long FOUR_BYTE_MASK = 0xFF000000L;
    private static final long FIVE_BYTE_MASK = 0xFF00000000L;
    private static final long SIX_BYTE_MASK = 0xFF0000000000L;
    private static final long SEVEN_BYTE_MASK = 0xFF000000000000L;
    private static final long EIGHT_BYTE_MASK = 0x7F00000000000000L;

    private static final byte BYTE_SIGN_MASK = -128;
    private static final int SIGN_BIT = 63;
    private static final int SHIFT_56 = 56;
    private static final int SEVEN = 7;
    private static final int SHIFT_48 = 48;
    private static final int SIX = 6;
    private static final int SHIFT_40 = 40;
    private static final int FIVE = 5;
    private static final int SHIFT_32 = 32;
    private static final int FOUR = 4;
    private static final int SHIFT_24 = 24;
    private static final int THREE = 3;
    private static final int SHIFT_16 = 16;
    private static final int TWO = 2;
    private static final int BYTE_BITS = Byte.SIZE;
    private static final int ONE = 1;
    private static final long ONE_LONG = 1;

    private final BigInteger value;

    protected static final ZipEightByteInteger ZERO = new ZipEightByteInteger(0L);

    public ZipEightByteInteger(long value){
        this(BigInteger.valueOf(value));
    }

    public ZipEightByteInteger(BigInteger value){
        this.value = value;
    }

    /**
     * Constructs an EightByteInteger value based on a byte array
     * containing the value.
     * @param bytes the byte array to contain the value
     * @param offset the offset in the byte array were the value begins
     */
    public ZipEightByteInteger(byte[] bytes, int offset){
        value = readBigIntegerAt(bytes, offset);
    }

    /**
     * Returns the value as two's complement bytes in little endian order.
     */
    public byte[] getBytes() {
        return toBytes(value);
    }

    /**
     * Returns the long value
     * @return the long value of the 8 byte byte sequence according to this ZipEightByteInteger
     */
    public long getLongValue() {
        return value.longValue();
    }

    /**
     * Returns the BigInteger value
     * @return the BigInteger value of the 8 byte byte sequence according to this ZipEightByteInteger
     */
    public BigInteger getBigInteger() {
        return value;
    }

    /**
     * Converts a BigInteger into its eight byte little endian representation. The BigInteger is interpreted in two's complement format.
     * @param value  the value to convert to two's complement in little endian mode
     * @return the two's complement in little endian mode.
     */
    public static final byte[] toBytes(BigInteger value) {
        byte[] result = new byte[8];

        long val = value.longValue();

        result[0] = (byte) (val & 0xFFL);
        result[1] = (byte) ((val & TWO_BYTE_MASK) >> BYTE_BITS);
        result[2] = (byte) ((val & THREE_BYTE_MASK) >> SHIFT_16);
        result[3] = (byte) ((val & FOUR_BYTE_MASK) >> SHIFT_24);
        result[4] = (byte) ((val & FIVE_BYTE_MASK) >> SHIFT_32);
        result[5] = (byte) ((val & SIX_BYTE_MASK) >> SHIFT_40);
        result[6] = (byte) ((val & SEVEN_BYTE_MASK) >> SHIFT_48);
        result[7] = (byte) ((val & EIGHT_BYTE_MASK) >> SHIFT_56);

        // set the sign bit in the last byte
        if(value.testBit(SIGN_BIT)) {
            result[7] |= BYTE_SIGN_MASK;
        }

        return result;
    }

    /**
     * Converts the eight bytes starting at the offset position into a long. This method defines what the long value of the bytes are in terms of little endian order and two's complement as according to
     * the characteristics of ZIP files.
     * @param value the byte sequence to convert
     * @param offset the offset at which to start the conversion
     * @return the long value of the 8 byte byte sequence according to EightByteInteger
     */
    public static final long readLongAt(byte[] value, int offset) {
        return readBigIntegerAt(value, offset).longValue();
    }

    /**
     * This method defines what the BigInteger value of the bytes are in terms of little endian order and two's complement as according to the characteristics of ZIP files.
     * @param value the byte sequence to convert
     * @param offset the offset at which to start the conversion
     * @return the BigInteger value of the 8 byte byte sequence according to EightByteInteger
     */
    public static final BigInteger readBigIntegerAt(byte[] value, int offset) {
        long longValue =
              ((long) value[offset + 7] << SHIFT_56 & EIGHT_BYTE_MASK)
            + ((long) value[offset + 6] << SHIFT_48 & SEVEN_BYTE_MASK)
            + ((long) value[offset + 5] << SHIFT_40 & SIX_BYTE_MASK)
            + ((long) value[offset + 4] << SHIFT_32 & FIVE_BYTE_MASK)
            + ((long) value[offset + 3] << SHIFT_24 & FOUR_BYTE_MASK)
            + ((long) value[offset + 2] << SHIFT_16 & THREE_BYTE_MASK)
            + ((long) value[offset + 1] << BYTE_BITS & TWO_BYTE_MASK)
            + (value[offset] & 0xFFL);

        BigInteger big = BigInteger.valueOf(longValue);

        /** The top bit of the last byte is the sign bit. */
        if((value[offset + 7] & ~0x7F) == BYTE_SIGN_MASK) {
            return big.setBit(SIGN_BIT);
        }

        return big;
    }

    /**
     * Short-hand for <code> readLongAt(value, 0) </code>
     * @param value the byte sequence to convert
     * @return the long value of the first 8 bytes according to EightByteInteger
     */
    public static final long readLong(byte[] value) {
        return readLongAt(value, 0);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null || !(o instanceof ZipEightByteInteger)) {
            return false;
        } else {
            return value.equals(((ZipEightByteInteger) o).getBigInteger());
        }
    }

    @Override
    public int hashCode()
    {
        return value.hashCode();
    }

    @Override
    public String toString()
    {
        return "ZipEightByteInteger value: " + value;
    }
}
