/*
 * Decides what extra field stands for a ZIP extra-field block that cannot be parsed, or throws
 * ZipException.
 */
package welsara;

import java.util.zip.ZipException;

interface UnparseableExtraFieldBehavior {
    public ZipExtraField onUnparseableExtraField(byte[] data, int offset, int length, boolean raw, int bufferSize) throws ZipException;
}
