package welsara;

import org.apache.commons.compress.archivers.zip.ZipEncoding;

abstract class NulTerminatedDecoder implements ZipEncoding {
   // Maps each byte to a char up to the first zero byte.
   @Override
   public String decode(byte[] bytes) {
      int length = bytes.length;
      StringBuilder builder = new StringBuilder(length);
      for (byte c : bytes) {
         if (c == 0) {
            break;
         }

         builder.append((char) (c & 255));
      }

      return builder.toString();
   }
}
