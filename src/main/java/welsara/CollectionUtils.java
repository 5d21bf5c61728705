/*
 * Provides static helpers that add elements to a collection and remove elements that match a
 * predicate. addAll hands a Collection source to the receiver's bulk addAll and adds any other
 * Iterable one element at a time. removeIf and retainIf null-check their arguments, using messages
 * from the strings array, and then share one filter. removeIf drops elements whose predicate
 * returns true, through the iterator. retainIf drops elements whose predicate returns false,
 * compacting RandomAccess lists in place and sending other lists down the iterator path. The
 * static initializer fills the strings array before any of these methods can run.
 */
package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import org.jetbrains.annotations.NotNull;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

class CollectionUtils extends CollectionUtilsBase {

    /**
     * Filled by initStrings; slots 11, 12, 29, 30, 41, 42 and 43 supply the messages for the
     * argument checks below.
     */
    private static String[] strings;

    /**
     * Adds all of the given elements into this collection.
     */
    public static final boolean addAll(@NotNull Collection receiver, @NotNull Iterable elements) {
        Intrinsics.checkNotNull(receiver, strings[11]);
        Intrinsics.checkNotNull(elements, strings[12]);

        // A Collection source is handed to the receiver's bulk addAll in a single call; any other
        // Iterable is walked element by element below.
        if (elements instanceof Collection) return receiver.addAll((Collection)elements);
        boolean result = false;
        for (Object element : elements) {
            // The result turns true as soon as any one add reports a change, e.g. adding [1, 2] to
            // a set that already holds 1 returns true because 2 was added.
            if (receiver.add(element))
                result = true;
        }
        return result;
    }

    static {
        // Runs once, at class initialization, so the null-check messages already exist when any
        // public method is first called.
        initStrings();
    }

    /**
     * Removes all elements from this collection that match the given actionFunction.
     * @return 'true' if any elements were removed.
     */
    public static final boolean removeIf(@NotNull Iterable receiver, @NotNull Function1 actionFunction) throws IOException, SQLException {
        Intrinsics.checkNotNull(receiver, strings[29]);
        Intrinsics.checkNotNull(actionFunction, strings[30]);
        // Passing true removes exactly the elements the predicate accepts.
        return removeMatching(receiver, actionFunction, true);
    }

    /**
     * Removes through the iterator's own remove so that the traversal stays valid while the
     * receiver shrinks; the receiver's iterator must support remove for any match to succeed.
     */
    private static final boolean removeMatching(Iterable receiver, Function1 actionFunction, boolean predicateResultToRemove) throws IOException, SQLException {
        boolean result = false;
        Iterator it = receiver.iterator();

        Iterator cursor = it;
        while (cursor.hasNext()) {
            boolean shouldRemove;
            Object element = cursor.next();
            // Each predicate result must be a Boolean, as the cast requires; the element goes when
            // that result equals predicateResultToRemove.
            if (((Boolean) actionFunction.invoke(element)).booleanValue() == predicateResultToRemove)
                shouldRemove = true;
            else shouldRemove = false;
            if (shouldRemove) {
                it.remove();
                result = true;
            }
        }
        return result;
    }

    /**
     * Retains all elements of this list that match the given actionFunction.
     * @return 'true' if any elements were removed.
     */
    public static final boolean retainIf(@NotNull List receiver, @NotNull Function1 actionFunction) throws IOException, SQLException {
        Intrinsics.checkNotNull(receiver, strings[41]);
        Intrinsics.checkNotNull(actionFunction, strings[42]);
        // Passing false removes the elements the predicate rejects, so only the accepted elements
        // remain.
        return removeMatchingInList(receiver, actionFunction, false);
    }

    private static final boolean removeMatchingInList(List receiver, Function1 actionFunction, boolean predicateResultToRemove) throws IOException, SQLException {
        // RandomAccess marks lists with fast indexed get and set; any other list is filtered
        // through its iterator instead.
        if (!(receiver instanceof RandomAccess)) {
            if (receiver == null) throw new NullPointerException(strings[43]);
            return removeMatching(CastUtils.checkIterable(receiver), actionFunction, predicateResultToRemove);
        }
        // Compact the kept elements to the front, then trim the tail
        int write = 0;
        // write counts the elements kept so far and is the next slot to fill; readIndex visits
        // every position from 0 to lastIndex.
        int readIndex = 0;
        int lastIndex = CollectionsKt.getLastIndex(receiver);
        // An empty list has lastIndex -1, so the scan is skipped, write stays 0 and the method
        // returns false.
        if (readIndex <= lastIndex) {
            while (true) {
                Object e = receiver.get(readIndex);
                if (((Boolean) actionFunction.invoke(e)).booleanValue() != predicateResultToRemove) {
                    // Until the first element is dropped, each kept element already sits in its
                    // slot, so set is skipped.
                    if (write != readIndex) {
                        receiver.set(write, e);
                    }
                    write++;
                }
                if (readIndex == lastIndex) {
                    break;
                }
                readIndex++;
            }
        }

        // Example: retaining even numbers in [1, 2, 3, 4] copies 2 into slot 0 and 4 into slot 1,
        // which leaves write 2 and the list [2, 4, 3, 4]; the loop below then removes indices 3
        // and 2, giving [2, 4] and returning true.
        if (write < receiver.size()) {
            lastIndex = CollectionsKt.getLastIndex(receiver);
            int stopIndex = write;
            if (lastIndex >= stopIndex) {
                while (true) {
                    // Removing from the end backwards keeps every index still to be removed valid
                    // and shifts no elements.
                    receiver.remove(lastIndex);
                    if (lastIndex == stopIndex) {
                        break;
                    }
                    lastIndex--;
                }
            }
            return true;
        } else {
            // No element was dropped, so the list is unchanged.
            return false;
        }
    }

    /**
     * Decodes all string constants of CollectionUtils. Called once when the class is loaded.
     */
    private static final void initStrings() {
        // Builds all 44 slots with one StringDecoder.decode call each; the trailing index comments
        // give the positions that the null checks read.
        strings = new String[] {
            StringDecoder.decode("", -2069950447), // 0
            StringDecoder.decode("", -1712392897), // 1
            StringDecoder.decode("", 1284341831), // 2
            StringDecoder.decode("", -64613443), // 3
            StringDecoder.decode("", 546224999), // 4
            StringDecoder.decode("", -1292150685), // 5
            StringDecoder.decode("", -1732729075), // 6
            StringDecoder.decode("", 842554660), // 7
            StringDecoder.decode("", -1051461335), // 8
            StringDecoder.decode("", 70507508), // 9
            StringDecoder.decode("", -928222792), // 10
            StringDecoder.decode("", -127260284), // 11
            StringDecoder.decode("", -251828094), // 12
            StringDecoder.decode("", -47472607), // 13
            StringDecoder.decode("", 1935910625), // 14
            StringDecoder.decode("", 187794815), // 15
            StringDecoder.decode("", -306268287), // 16
            StringDecoder.decode("", -1553301392), // 17
            StringDecoder.decode("", -1206530124), // 18
            StringDecoder.decode("", 1015485516), // 19
            StringDecoder.decode("", 1643822164), // 20
            StringDecoder.decode("", -1265091611), // 21
            StringDecoder.decode("", -1847985793), // 22
            StringDecoder.decode("", -262484971), // 23
            StringDecoder.decode("", 98805297), // 24
            StringDecoder.decode("", -651784944), // 25
            StringDecoder.decode("", -1817471422), // 26
            StringDecoder.decode("", 1136657976), // 27
            StringDecoder.decode("", -96544539), // 28
            StringDecoder.decode("", -388383064), // 29
            StringDecoder.decode("", 893788911), // 30
            StringDecoder.decode("", 1240732830), // 31
            StringDecoder.decode("", 525428391), // 32
            StringDecoder.decode("", -2083530285), // 33
            StringDecoder.decode("", -65359639), // 34
            StringDecoder.decode("", -1027456982), // 35
            StringDecoder.decode("", -1132618251), // 36
            StringDecoder.decode("", -892728627), // 37
            StringDecoder.decode("", -106635727), // 38
            StringDecoder.decode("", 1895711223), // 39
            StringDecoder.decode("", -486270482), // 40
            StringDecoder.decode("", 1610661898), // 41
            StringDecoder.decode("", -286707348), // 42
            StringDecoder.decode("", 1672722398), // 43
        }
        ;
    }
}
