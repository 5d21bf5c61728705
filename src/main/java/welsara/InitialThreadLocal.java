/*
 * Each thread gets its own yyyy-MM-dd HH:mm:ss SimpleDateFormat, because one instance must not be
 * shared across threads.
 */
package welsara;

import java.text.SimpleDateFormat;

final class InitialThreadLocal extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
