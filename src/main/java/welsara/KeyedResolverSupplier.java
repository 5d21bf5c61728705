package welsara;

final class KeyedResolverSupplier extends SuspendLambdaBase implements ChatFilter {
    protected final Resolver source;
    protected final String key;

    KeyedResolverSupplier(Resolver source, String key) {
        super(0);
        this.source = source;
        this.key = key;
    }

    @Override
    public Object get() {
        return resolve();
    }

    public final String resolve() {
        Resolver resolver = this.source;
        return resolver.resolve(this.key);
    }
}
