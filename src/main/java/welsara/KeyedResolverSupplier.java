/*
 * Zero-argument Kotlin function that resolves the captured key through the ProfileCache on every
 * call. invoke delegates to resolve, which returns the result as a String without caching it.
 */
package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class KeyedResolverSupplier extends Lambda implements Function0 {
    protected final ProfileCache source;
    protected final String key;

    KeyedResolverSupplier(ProfileCache source, String key) {
        super(0);
        this.source = source;
        this.key = key;
    }

    @Override
    public Object invoke() {
        return resolve();
    }

    public final String resolve() {
        ProfileCache resolver = this.source;
        return resolver.resolve(this.key);
    }
}
