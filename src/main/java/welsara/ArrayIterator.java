/*
 * Read-only iterator over a non-null object array, walking from index 0 upward; remove is always
 * refused.
 */
package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

final class ArrayIterator implements Iterator, Marker {
   private int index;
   @NotNull
   private final Object[] elements;
   private static String[] strings;

   @Override
   public boolean hasNext() {
      return this.index < this.elements.length;
   }

   @Override
   public Object next() {
      try {
         return this.elements[this.index++];
      } catch (ArrayIndexOutOfBoundsException e) {
         // The index was advanced before the failed access, so it is stepped back to stay at
         // elements.length; the caller then gets the NoSuchElementException that the Iterator
         // contract expects.
         --this.index;
         throw new NoSuchElementException(e.getMessage());
      }
   }

   public ArrayIterator(@NotNull Object[] elements) {
      // The null check throws before the field is assigned, so a built iterator always has an
      // array.
      Intrinsics.checkNotNull(elements, strings[0]);
      this.elements = elements;
   }

   @Override
   public void remove() {
      throw new UnsupportedOperationException(strings[1]);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -179680585), StringDecoder.decode("", -1119075501)};
   }

   static {
      initStrings();
   }
}
