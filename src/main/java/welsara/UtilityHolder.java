/*
 * A final class whose only constructor is private, so it cannot be instantiated.
 */
package welsara;

final class UtilityHolder {
   private UtilityHolder() {
   }
}
