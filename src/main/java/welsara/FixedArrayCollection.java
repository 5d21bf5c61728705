/*
 * A read-only Collection over an Object array that it keeps by reference. Size, contains,
 * containsAll and iteration read that array directly, and every mutating method throws
 * UnsupportedOperationException. Array conversion is handed to Kotlin runtime helpers, with the
 * copyOnRead flag set at construction. Messages come from a static strings table built at class
 * load.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;

final class FixedArrayCollection implements Collection, Marker {
   private final Object[] elements;
   /**
    * Read only by toArray(), which passes it unchanged to copyToArrayOfAny.
    */
   private final boolean copyOnRead;

   public int count() {
      return this.elements.length;
   }

   @Override
   public final int size() {
      return this.count();
   }

   @Override
   public boolean isEmpty() {
      return this.elements.length == 0;
   }

   @Override
   public boolean contains(Object element) {
      // A linear scan over the array that matches by equals and also matches null elements.
      return ArraysKt.contains(this.elements, element);
   }

   @Override
   public boolean containsAll(@NotNull Collection elements) {
      Intrinsics.checkNotNullParameter(elements, strings[0]);
      Iterable iterable = (Iterable) elements;
      // An empty argument returns true at once; otherwise each element is checked with contains,
      // so {a,b} contains all of [b,a,b] at a cost of about size times argument size.
      if (((Collection) iterable).isEmpty()) {
         return true;
      }
      for (Object element : iterable) {
         if (!contains(element)) {
            return false;
         }
      }
      return true;
   }

   @Override
   public Iterator iterator() {
      // Iterates the array as it is at each step, so writes made to the array during iteration are
      // seen.
      return ArrayIteratorKt.iterator(this.elements);
   }

   @Override
   public final Object[] toArray() {
      return CollectionsKt.copyToArrayOfAny(this.elements, this.copyOnRead);
   }

   /**
    * No copy is taken here, so size and contents follow the caller's array.
    */
   public FixedArrayCollection(@NotNull Object[] array, boolean copyOnRead) {
      Intrinsics.checkNotNullParameter(array, strings[1]);
      this.elements = array;
      this.copyOnRead = copyOnRead;
   }

   @Override
   public boolean add(Object element) {
      // Each mutator throws even when the call would change nothing, such as clear on an empty
      // collection.
      throw new UnsupportedOperationException(strings[2]);
   }

   @Override
   public boolean addAll(Collection collection) {
      throw new UnsupportedOperationException(strings[3]);
   }

   @Override
   public void clear() {
      throw new UnsupportedOperationException(strings[4]);
   }

   @Override
   public boolean remove(Object element) {
      throw new UnsupportedOperationException(strings[5]);
   }

   @Override
   public boolean removeAll(Collection collection) {
      throw new UnsupportedOperationException(strings[6]);
   }

   @Override
   public boolean retainAll(Collection collection) {
      throw new UnsupportedOperationException(strings[7]);
   }

   @Override
   public Object[] toArray(Object[] array) {
      // Follows the Collection.toArray(T[]) contract: it fills the given array when it is large
      // enough and otherwise allocates a new one of the same component type.
      return CollectionToArray.toArray(this, array);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1682087201), StringDecoder.decode("", 1962793899), StringDecoder.decode("", -204549602), StringDecoder.decode("", -467210960), StringDecoder.decode("", 666401528), StringDecoder.decode("", 1233328), StringDecoder.decode("", 1070664859), StringDecoder.decode("", -77833839)};
   }

   private static String[] strings;

   static {
      // Runs at class load, before any constructor, so the constructor's null check already has
      // its message.
      initStrings();
   }
}
