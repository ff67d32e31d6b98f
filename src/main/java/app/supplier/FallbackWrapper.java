package app.supplier;

/**
 * Supplies the value of a Wrapper that is not serializable.
 */
public class FallbackWrapper implements Wrapper {
    public final Wrapper delegate;

    public FallbackWrapper(Wrapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
