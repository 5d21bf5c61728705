/*
 * Exposes Kotlin's collectionSizeOrDefault: the size of a collection, or the given default for
 * other iterables.
 */
package welsara;

import kotlin.collections.CollectionsKt;

class CollectionUtilsBase extends ArrayConversionsKt {
    public static final int collectionSizeOrDefault(Iterable iterable, int size) {
        return CollectionsKt.collectionSizeOrDefault(iterable, size);
    }
}
