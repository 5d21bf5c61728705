/*
 * Reads text line by line: streamInto wraps the reader in a BufferedReader when needed, feeds each
 * line from a one-shot sequence to a consumer, and closes the reader afterwards, even on failure.
 * readAll builds on it to gather every line into a list.
 */
package welsara;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

final class StringHolder {
   private static String[] strings;

   static {
      initStrings();
   }

   public static final void streamInto(@NotNull Reader reader, @NotNull Function1 consumer) throws IOException, SQLException {
      Reader source = reader;
      int bufferSize = 8192;
      BufferedReader buffered;
      // An existing BufferedReader is reused so it is not buffered twice; any other reader gets an
      // 8192-character buffer.
      if (source instanceof BufferedReader) {
         buffered = (BufferedReader)source;
      } else {
         buffered = new BufferedReader(source, bufferSize);
      }

      Throwable failure = (Throwable)null;

      try {
         Sequence lines = createSource(buffered);
         Iterator iterator = lines.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            consumer.invoke(element);
         }

      } catch (Throwable thrown) {
         // The failure is recorded so closeFinally can attach any error from closing as a
         // suppressed exception instead of hiding the first one.
         failure = thrown;
         throw thrown;
      } finally {
         // This closes the buffered reader and, with it, the reader passed in, so callers must not
         // use that reader afterwards.
         CloseableKt.closeFinally(buffered, failure);
      }

   }

   public static final List readAll(@NotNull Reader reader) throws IOException, SQLException {
      ArrayList lineList = new ArrayList();
      // Lines are added in reading order; an empty reader yields an empty list.
      streamInto(reader, lineList::add);
      return lineList;
   }

   public static final Sequence createSource(@NotNull BufferedReader reader) {
      // constrainOnce makes a second iteration throw IllegalStateException, since the underlying
      // reader cannot be rewound.
      return SequencesKt.constrainOnce(new LineReader(reader));
   }

   private static final void initStrings() {
      // Runs once from the static initializer, before any method of the class is used.
      strings = new String[]{StringDecoder.decode("",
              361982424), StringDecoder.decode("", -1338926514),
              StringDecoder.decode("",
              -1963992313),
              StringDecoder.decode("", -899353678),
              StringDecoder.decode("", -856011240),
              StringDecoder.decode("",
              2135404190),
              StringDecoder.decode("", 765960216),
              StringDecoder.decode("",
              1497205750),
              StringDecoder.decode("", 1200009998),
              StringDecoder.decode("", -1058521556),
              StringDecoder.decode("",
              -1334348015), StringDecoder.decode("", -271362533)};
   }
}
