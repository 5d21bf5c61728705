/*
 * Static list and array helpers built around FixedArrayCollection. They wrap an array as a
 * read-only collection, copy it into a new ArrayList, shrink lists of size zero or one to compact
 * immutable forms, and compute a last index. Each method that takes an argument first null-checks
 * it with a message taken from the strings table, which is filled when the class loads.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

class ArrayConversionsKt extends CollectionFunctions {
    /**
     * Message table whose order sets the indices used by the null checks and by failArithmetic.
     */
    private static String[] strings;

    static {
        ArrayConversionsKt.initStrings();
    }

    public static final Collection asCollection(@NotNull Object[] asCollection) {
        Intrinsics.checkNotNullParameter(asCollection, strings[0]);
        // The wrapper holds the array itself, so later writes to the array show through the
        // collection, while any attempt to add or remove throws.
        return new FixedArrayCollection(asCollection, false);
    }

    public static final List emptyList() {
        return EmptyList.INSTANCE;
    }

    public static final List toList(@NotNull Object[] list) {
        Intrinsics.checkNotNullParameter(list, strings[2]);
        // An empty array gives a new empty mutable list; otherwise the ArrayList constructor
        // copies the wrapper's elements into its own storage, so the list no longer depends on the
        // array.
        return list.length == 0 ? new ArrayList() : new ArrayList(new FixedArrayCollection(list, true));
    }

    public static final ArrayList toArrayList(@NotNull Object[] list) {
        Intrinsics.checkNotNullParameter(list, strings[3]);
        // Same result as toList, but typed as ArrayList for callers that need that class.
        if (list.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(new FixedArrayCollection(list, true));
    }

    public static final int lastIndex(@NotNull List list) {
        Intrinsics.checkNotNullParameter(list, strings[6]);
        // An empty list gives -1; a list of three gives 2.
        return list.size() - 1;
    }

    // Empty and single-element lists are replaced by their compact forms.
    public static final List compactList(@NotNull List compactList) {
        Intrinsics.checkNotNullParameter(compactList, strings[9]);
        int n = compactList.size();
        // Size 0 gives the shared empty list, size 1 gives a new immutable list holding the first
        // element, and size 2 or more returns the same instance, so the caller still shares it.
        return n != 0 ? (n != 1 ? compactList : CollectionsKt.listOf(compactList.get(0))) : CollectionsKt.emptyList();
    }

    public static final void failArithmetic() {
        // Always throws, so a call to this method never returns normally.
        throw new ArithmeticException(strings[27]);
    }

    private static final void initStrings() {
        ArrayConversionsKt.strings = new String[]{StringDecoder.decode("", 1627894778), StringDecoder.decode("", 1501115380), StringDecoder.decode("", -845946711), StringDecoder.decode("", -1561771969), StringDecoder.decode("", 428482151), StringDecoder.decode("", 252014196), StringDecoder.decode("", -1954749535), StringDecoder.decode("", -1200211592), StringDecoder.decode("", 1565181919), StringDecoder.decode("", -1955202783), StringDecoder.decode("", -2137423724), StringDecoder.decode("", 910377687), StringDecoder.decode("", 1880494891), StringDecoder.decode("", 91143048), StringDecoder.decode("", 1776790592), StringDecoder.decode("", -414209154), StringDecoder.decode("", 211790127), StringDecoder.decode("", 717290384), StringDecoder.decode("", 1038346219), StringDecoder.decode("", 1086056974), StringDecoder.decode("", -109238345), StringDecoder.decode("", -782164725), StringDecoder.decode("", 2065836413), StringDecoder.decode("", -1477285165), StringDecoder.decode("", -517102984), StringDecoder.decode("", -678754303), StringDecoder.decode("", -1214000219), StringDecoder.decode("", -1335299819), StringDecoder.decode("", -411291545)};
    }
}
