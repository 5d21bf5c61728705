/*
 * Describes a ZIP extra field: its header id, lengths and data for the local and central records,
 * and parsing from a byte range of each.
 */
package welsara;

import java.util.zip.ZipException;
import org.apache.commons.compress.archivers.zip.ZipShort;

interface ZipExtraField {
   /**
    * Computed once, through initSize, when the interface is initialised.
    */
   int SIZE = initSize();

   static int initSize() {
      return 4;
   }

   ZipShort getHeaderId();

   ZipShort getLocalFileDataLength();

   ZipShort getCentralDirectoryLength();

   byte[] getLocalFileDataData();

   byte[] getCentralDirectoryData();

   void parseFromLocalFileData(byte[] buffer, int offset, int length) throws ZipException;

   void parseFromCentralDirectoryData(byte[] buffer, int offset, int length) throws ZipException;
}
