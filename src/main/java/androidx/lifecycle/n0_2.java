package androidx.lifecycle;

/**
 * The lifecycle of the whole process: a counts started activities, b resumed ones; c is set once
 * ON_PAUSE was sent and d once ON_STOP was sent.
 */
public final class n0_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }
}
