/*
 * A shared ListIterator over no elements: every move throws NoSuchElementException, and every
 * mutator throws UnsupportedOperationException with a message from the class's string table.
 */
package welsara;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class EmptyListIterator implements ListIterator, Marker {
    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean hasPrevious() {
        return false;
    }

    @Override
    public int nextIndex() {
        // The index pair 0 and -1 describes a cursor before the first element of an empty list.
        return 0;
    }

    @Override
    public int previousIndex() {
        return -1;
    }

    /**
     * The Void return type lets next() return this call; it never returns normally.
     */
    @NotNull
    public Void failNext() {
        throw new NoSuchElementException();
    }

    @Override
    public Object next() {
        return failNext();
    }

    @NotNull
    public Void failPrevious() {
        throw new NoSuchElementException();
    }

    @Override
    public Object previous() {
        return failPrevious();
    }

    private EmptyListIterator() {
    }

    protected static final EmptyListIterator instance;

    @Override
    public void remove() {
        throw new UnsupportedOperationException(strings[1]);
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException(strings[3]);
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException(strings[4]);
    }

    private static String[] strings;

    private static final void decodeStrings() {
        strings = new String[]{StringDecoder.decode("", 547411237),
                StringDecoder.decode("", 867812276),
                StringDecoder.decode("",
                        762004450),
                StringDecoder.decode("",
                        -2014672903),
                StringDecoder.decode("",
                        1962566833)};
    }

    static {
        // The string table is filled before the single instance is published, so the mutators'
        // messages exist once any code can reach the instance.
        decodeStrings();
        instance = new EmptyListIterator();
    }
}
