/*
 * Exposes one static ThreadLocal created from InitialThreadLocal, plus a HolderCompanion
 * placeholder built with null.
 */
package welsara;

final class ThreadLocalHolder {
    private static final ThreadLocal threadLocal = (ThreadLocal) (new InitialThreadLocal());
    protected static final HolderCompanion placeholder = new HolderCompanion((Object) null);

    public static final ThreadLocal getThreadLocal() {
        return threadLocal;
    }
}
