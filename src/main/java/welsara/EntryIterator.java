package welsara;

/**
 * Goes through timed entries; {@link EntryTimeComparator} orders them by their time.
 */
final class EntryIterator {
}
