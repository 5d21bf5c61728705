/*
 * An abstract base for a callable reference. It records a receiver, an owning class, a name, a
 * signature, and whether the owner is a top-level package, and it gives the name as its text.
 * Subclasses supply computeReflected. Its result is computed on the first getReflected call and
 * kept in a transient field, so it is computed again after deserialization.
 */
package welsara;

import java.io.Serializable;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.CallableReference;
import kotlin.reflect.KDeclarationContainer;

abstract class ReflectiveReference implements TextSource, Serializable {
    /**
     * A shared sentinel meaning no bound receiver, used by the no-argument constructor.
     */
    protected static final Object noReceiver = CallableReference.NO_RECEIVER;

    private transient TextSource reflected;

    protected final Object receiver;

    private final Class ownerClass;

    private final String name;

    private final String signature;

    private final boolean topLevel;

    public ReflectiveReference() {
        // The no-argument and receiver-only constructors leave owner, name and signature null, so
        // getOwner and getText then return null.
        this(noReceiver);
    }

    protected ReflectiveReference(Object receiver) {
        this(receiver, null, null, null, false);
    }

    protected ReflectiveReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.ownerClass = owner;
        this.name = name;
        this.signature = signature;
        this.topLevel = isTopLevel;
    }

    protected abstract TextSource computeReflected();

    public Object getReceiver() {
        return this.receiver;
    }

    // Computed lazily on first access and cached afterwards.
    public TextSource getReflected() {
        TextSource textSource = this.reflected;
        // If computeReflected returns null, nothing is cached and the next call computes again.
        TextSource n = textSource != null ? textSource : (this.reflected = this.computeReflected());
        return n;
    }

    public KDeclarationContainer getOwner() {
        // A null owner gives null; otherwise the owner is looked up as a Kotlin package when
        // topLevel is set, and as a Kotlin class when it is not.
        return this.ownerClass == null ? null : (this.topLevel ? Reflection.getOrCreateKotlinPackage(this.ownerClass) : (KDeclarationContainer) Reflection.getOrCreateKotlinClass(this.ownerClass));
    }

    @Override
    public String getText() {
        return this.name;
    }

    public String getSignature() {
        return this.signature;
    }
}
