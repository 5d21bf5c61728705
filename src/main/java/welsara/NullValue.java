/*
 * Holds nothing; its one constructor takes and ignores a marker argument.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class NullValue {
    NullValue(DefaultConstructorMarker marker) {
    }
}
