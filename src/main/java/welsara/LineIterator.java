/*
 * Exposes a LineReader as an Iterator of lines by reading one line ahead. hasNext fills a one-line
 * buffer from the reader and sets a sticky end flag when the reader returns null, so the reader is
 * not read again after that. nextLine hands out the buffered line and clears the buffer, so each
 * hasNext/next pair reads exactly one line. Checked exceptions from reading are rethrown unchanged
 * without being declared.
 */
package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class LineIterator implements Iterator, Marker {
   private String line;
   /**
    * Once true, hasNext answers false without touching the reader again.
    */
   private boolean eof;
   protected final LineReader reader;
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public boolean hasNext() {
      try {
         // A buffered line that has not been consumed is kept, so repeated hasNext calls do not
         // skip lines.
         if (this.line == null && !this.eof) {
            this.line = LineReader.readerOf(this.reader).readLine();
            if (this.line == null) {
               this.eof = true;
            }
         }

         return this.line != null;
      } catch (Throwable thrown) {
         throw throwUnchecked(thrown);
      }
   }

   public String nextLine() {
      try {
         if (!this.hasNext()) {
            throw (Throwable) new NoSuchElementException();
         }
         String current = this.line;
         // Clearing the buffer makes the next hasNext read a fresh line.
         this.line = (String) null;
         Intrinsics.checkNotNull(current);
         return current;
      } catch (Throwable thrown) {
         throw throwUnchecked(thrown);
      }
   }

   @Override
   public Object next() {
      return this.nextLine();
   }

   LineIterator(LineReader reader) {
      this.reader = reader;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException(strings[0]);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1872332931)};
   }

   /**
    * The cast to the type parameter lets a checked exception leave a method that does not declare
    * it; the original object is thrown as is.
    */
   private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
