package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/**
 * An {@code Iterator} over the instances of a service loaded through
 * {@link java.util.ServiceLoader}, skipping providers that fail with a
 * {@code SecurityException}.
 */
public class ServiceIterator implements Iterator {

    private final Class serviceClass;
    private final Iterator delegate;

    private Object nextValue;

    /**
     * Creates an {@code Iterator} over the implementations of the
     * given service class.
     *
     * @param serviceClass The service class
     */
    public ServiceIterator(Class serviceClass) {
        this(serviceClass, ClassLoader.getSystemClassLoader());
    }

    /**
     * Creates an {@code Iterator} over the implementations of the
     * given service class.
     *
     * @param serviceClass The service class
     * @param classLoader  What class loader to use for loading the
     *                     implementing classes
     */
    public ServiceIterator(Class serviceClass, ClassLoader classLoader) {
        this.serviceClass = serviceClass;
        delegate = ServiceLoader.load(serviceClass, classLoader).iterator();

        nextValue = null;
    }

    private final boolean advance() {
        while (nextValue == null) {
            try {
                if (delegate.hasNext()) {
                    nextValue = delegate.next();

                } else {
                    return false;
                }

            } catch (ServiceConfigurationError e) {
                if (!(e.getCause() instanceof SecurityException)) {
                    throw e;
                }
            }
        }

        return true;
    }

    @Override
    public boolean hasNext() {
        return advance();
    }

    @Override
    public Object next() {
        if (!advance()) {
            throw new NoSuchElementException(
                    "No more elements for service " + serviceClass.getName());
        }

        Object returnValue = nextValue;
        nextValue = null;

        return returnValue;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException(
                "service=" + serviceClass.getName());
    }
}
