package welsara;

/**
 * An entry that carries the time it was made.
 */
interface TimedEntry {
   /**
    * When the entry was made; this interface does not fix the unit.
    */
   long getTime();
}
