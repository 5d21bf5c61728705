/*
 * Lets a Kotlin sequence be used in Java for-each loops; each loop asks the sequence for its
 * iterator.
 */
package welsara;

import java.util.Iterator;

import kotlin.sequences.Sequence;

final class SourceIterator implements Iterable {
  private final Sequence source;

  SourceIterator(Sequence source) {
    this.source = source;
  }

  @Override
  public Iterator iterator() {
    return this.source.iterator();
  }
}
