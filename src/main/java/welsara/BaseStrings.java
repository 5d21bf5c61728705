/*
 * An empty package-private class with no members of its own.
 */
package welsara;

class BaseStrings {
}
