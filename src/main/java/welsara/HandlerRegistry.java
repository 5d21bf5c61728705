/*
 * Subclasses H2's SimpleResultSet without adding or overriding any member.
 */
package welsara;

import org.h2.tools.SimpleResultSet;

final class HandlerRegistry extends SimpleResultSet {
}
