/*
 * An empty class whose one constructor takes and ignores a marker.
 */
package welsara;

final class HolderCompanion {
    HolderCompanion(Object marker) {
    }
}
