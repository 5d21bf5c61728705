/*
 * Picks a clock source from the os.name system property: NullOsAdapter for one specific value, and
 * Hikari's nanosecond clock source for any other value, including a missing property.
 */
package welsara;

import com.zaxxer.hikari.util.ClockSource;

class OsAdapterFactory {

    final static ClockSource createAdapter() {
        if ("".equals(System.getProperty("os.name"))) {
            return new NullOsAdapter();
        } else {
            return new ClockSource.NanosecondClockSource();
        }
    }

}
