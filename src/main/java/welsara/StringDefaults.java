/*
 * Holds one mutable static string shared by code in the package, and has no other state.
 */
package welsara;

class StringDefaults {
   protected static String value = "";

   public StringDefaults() {
   }
}
