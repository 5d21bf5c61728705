/*
 * Declares a subclass of AliasBase that adds no members of its own.
 */
package welsara;

class BaseCommandAlias extends AliasBase {
}
