/*
 * Comparator that orders TimedEntry objects by ascending getTime value, so a sort puts the oldest
 * first; equal times compare as zero.
 */
package welsara;

import java.util.Comparator;

class EntryTimeComparator implements Comparator {
   protected final EntryIterator entryIterator;

   @Override
   public int compare(Object first, Object second) {
      return this.compareEntries((TimedEntry)first, (TimedEntry)second);
   }

   public int compareEntries(TimedEntry first, TimedEntry second) {
      return Long.valueOf(first.getTime()).compareTo(Long.valueOf(second.getTime()));
   }

   EntryTimeComparator(EntryIterator entryIterator) {
      this.entryIterator = entryIterator;
   }
}
