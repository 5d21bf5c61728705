/*
 * Exposes a BufferedReader as a Kotlin Sequence: each iterator() call builds a new LineIterator
 * over this sequence, and readerOf hands back the wrapped reader.
 */
package welsara;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.sequences.Sequence;

final class LineReader implements Sequence {
   private final BufferedReader reader;

   LineReader(BufferedReader reader) {
      this.reader = reader;
   }

   @Override
   public Iterator iterator() {
      return new LineIterator(this);
   }

   public static final BufferedReader readerOf(LineReader lineReader) {
      return lineReader.reader;
   }
}
