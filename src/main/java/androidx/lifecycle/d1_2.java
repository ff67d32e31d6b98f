package androidx.lifecycle;

/**
 * An event that waits to be delivered to an owner.
 */
public final class d1_2 {
    public final Lifecycle.Event a;

    public d1_2(Lifecycle.Event event) {
        this.a = event;
    }
}
