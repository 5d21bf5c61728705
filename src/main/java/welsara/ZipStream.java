package welsara;

import java.util.zip.ZipException;

interface ZipStream {
   int SIZE = initSize();

   static int initSize() {
      return 4;
   }

   ZipBuffer getInput();

   ZipBuffer getOutput();

   ZipBuffer getReserve();

   byte[] getInputBytes();

   byte[] getOutputBytes();

   void inflateInto(byte[] buffer, int offset, int length) throws ZipException;

   void deflateInto(byte[] buffer, int offset, int length) throws ZipException;
}
