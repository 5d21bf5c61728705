/*
 * Describes an entry with a name, a size and a directory flag; NO_SIZE holds -1.
 */
package welsara;

interface Element {
    long NO_SIZE = initNoSize();

    String getName();

    long getSize();

    boolean isDirectory();

    static long initNoSize() {
        return (-1L);
    }
}
