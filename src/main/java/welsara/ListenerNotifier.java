/*
 * Hands one entry to each listener in a collection through ListenerDispatcher, so the whole
 * notification runs as a single task.
 */
package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

final class ListenerNotifier implements Runnable {
    protected final Collection listeners;
    protected final Entry entry;

    @Override
    public final void run() {
        // The raw collection is cast element by element, so an element that is not a listener
        // fails with ClassCastException during iteration.
        for (Events.Listener listener : (Iterable<Events.Listener>) listeners) {
            ListenerDispatcher.INSTANCE.notify(listener, entry);
        }
    }

    ListenerNotifier(Collection listeners, Entry entry) {
        this.listeners = listeners;
        this.entry = entry;
    }
}
