/*
 * Declares no members, so it can only mark implementing types.
 */
package welsara;

interface Executable { }
