package androidx.lifecycle;

/**
 * Delivers one lifecycle event to the registry of a ServiceLifecycleDispatcher, at most once.
 * b is set once it has run; d holds an outside payload for callers that reuse the runnable.
 */
public final class z0_2 implements Runnable {
    public final LifecycleRegistry a;
    public boolean b;
    public final Lifecycle.Event c;
    public Object d;

    public z0_2(ServiceLifecycleDispatcher dispatcher, Lifecycle.Event event) {
        this.a = (LifecycleRegistry) dispatcher.getLifecycle();
        this.c = event;
    }

    @Override
    public void run() {
        if (!b) {
            a.handleLifecycleEvent(c);
            b = true;
        }
    }
}
