package welsara;

class OsAdapterFactory {

    final static OsAdapter createAdapter() {
        if ("".equals(System.getProperty("os.name"))) {
            return new NullOsAdapter();
        } else {
            return new UnixAdapter();
        }
    }

}
