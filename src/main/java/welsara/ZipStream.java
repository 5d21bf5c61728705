package welsara;

import java.util.zip.ZipException;
import org.apache.commons.compress.archivers.zip.ZipShort;

interface ZipStream {
   int SIZE = initSize();

   static int initSize() {
      return 4;
   }

   ZipShort getInput();

   ZipShort getOutput();

   ZipShort getReserve();

   byte[] getInputBytes();

   byte[] getOutputBytes();

   void inflateInto(byte[] buffer, int offset, int length) throws ZipException;

   void deflateInto(byte[] buffer, int offset, int length) throws ZipException;
}
