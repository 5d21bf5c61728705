package welsara;

import java.util.zip.ZipException;
import org.apache.commons.compress.archivers.zip.ZipLong;
import org.apache.commons.compress.archivers.zip.ZipShort;

/**
 * Holds size and other extended information for entries that use Zip64
 * features.
 */
class Zip64ExtraField implements ZipExtraField {

    protected static final ZipShort HEADER_ID = new ZipShort(0x0001);

    private static final String SIZE_MESSAGE =
            "Zip64 extended information must contain both size values in the local file header.";
    private static final byte[] EMPTY = new byte[0];

    private ZipEightByteInteger compressedSize;

    private ZipEightByteInteger uncompressedSize;

    private ZipEightByteInteger relativeHeaderOffset;

    private ZipLong diskStartNumber;

    /**
     * Raw copy of the central directory data last parsed.
     */
    private byte[] rawData;

    /**
     * Create an empty zip64 extra field.
     */
    public Zip64ExtraField() {
    }

    /**
     * The Header-ID.
     *
     * @return the value for the header id for this extrafield.
     */
    @Override
    public ZipShort getHeaderId() {
        return HEADER_ID;
    }

    /**
     * Length of the extra field in the local file data - without
     * Header-ID or length specifier.
     *
     * @return a ShortValue representing the length of the field.
     */
    @Override
    public ZipShort getLocalFileDataLength() {
        return new ZipShort(compressedSize != null ? 16 : 0);
    }

    /**
     * Length of the extra field in the central directory - without
     * Header-ID or length specifier; depends on which fields are present.
     *
     * @return a ShortValue representing the length of the field.
     */
    @Override
    public ZipShort getCentralDirectoryLength() {
        return new ZipShort((compressedSize != null ? 8 : 0)
                + (uncompressedSize != null ? 8 : 0)
                + (relativeHeaderOffset != null ? 8 : 0)
                + (diskStartNumber != null ? 4 : 0));
    }

    @Override
    public byte[] getLocalFileDataData() {
        if (compressedSize != null || uncompressedSize != null) {
            if (compressedSize == null || uncompressedSize == null) {
                throw new IllegalArgumentException(SIZE_MESSAGE);
            }

            byte[] data = new byte[16];
            copySizesTo(data);
            return data;
        }

        return EMPTY;
    }

    @Override
    public byte[] getCentralDirectoryData() {
        byte[] data = new byte[getCentralDirectoryLength().getValue()];
        int off = copySizesTo(data);
        if (relativeHeaderOffset != null) {
            System.arraycopy(relativeHeaderOffset.getBytes(), 0, data, off, 8);
            off += 8;
        }
        if (diskStartNumber != null) {
            System.arraycopy(diskStartNumber.getBytes(), 0, data, off, 4);
        }
        return data;
    }

    @Override
    public void parseFromLocalFileData(byte[] buffer, int offset, int length) throws ZipException {
        int remaining = length;
        if (remaining == 0) {
            return;
        }

        if (remaining < 16) {
            throw new ZipException(SIZE_MESSAGE);
        }

        compressedSize = new ZipEightByteInteger(buffer, offset);
        offset += 8;
        uncompressedSize = new ZipEightByteInteger(buffer, offset);
        remaining -= 16;

        offset += 8;
        if (remaining >= 8) {
            relativeHeaderOffset = new ZipEightByteInteger(buffer, offset);
            offset += 8;
            remaining -= 8;
        }

        if (remaining >= 4) {
            this.diskStartNumber = new ZipLong(buffer, offset);
        }
    }

    @Override
    public void parseFromCentralDirectoryData(byte[] buffer, int offset, int length) throws ZipException {
        this.rawData = new byte[length];
        System.arraycopy(buffer, offset, this.rawData, 0, length);
        if (length >= 28) {
            parseFromLocalFileData(buffer, offset, length);

        } else if (length == 24) {
            compressedSize = new ZipEightByteInteger(buffer, offset);
            offset += 8;
            uncompressedSize = new ZipEightByteInteger(buffer, offset);
            offset += 8;
            relativeHeaderOffset = new ZipEightByteInteger(buffer, offset);

        } else if (length % 8 == 4) {
            diskStartNumber = new ZipLong(buffer, offset + length - 4);
        }
    }

    /**
     * Copies the sizes that are set into the array.
     *
     * @param zipData target array
     * @return number of bytes written
     */
    private int copySizesTo(byte[] zipData) {
        int off = 0;
        if (compressedSize != null) {
            System.arraycopy(compressedSize.getBytes(), 0, zipData, 0, 8);
            off += 8;
        }
        if (uncompressedSize != null) {
            System.arraycopy(uncompressedSize.getBytes(), 0, zipData, off, 8);
            off += 8;
        }
        return off;
    }
}
