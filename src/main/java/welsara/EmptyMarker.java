/*
 * Package-private class with only an empty constructor and no state.
 */
package welsara;

class EmptyMarker {
    EmptyMarker() {
    }
}
