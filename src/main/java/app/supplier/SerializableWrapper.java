package app.supplier;

import java.io.Serializable;

/**
 * Supplies the value of a serializable Wrapper, and can be serialized with it.
 */
public class SerializableWrapper implements Wrapper, Serializable {
    public final Wrapper delegate;

    public SerializableWrapper(Wrapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
