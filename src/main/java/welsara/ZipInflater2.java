package welsara;

import java.util.zip.ZipException;

interface ZipInflater2 {
    public ZipStream inflate(byte[] data, int offset, int length, boolean raw, int bufferSize) throws ZipException;
}
