package androidx.lifecycle;

/**
 * A lifecycle event under its short name: hands on the served Lifecycle.Event it holds.
 */
public final class o_2 {
    public final Lifecycle.Event a;

    public o_2(Lifecycle.Event event) {
        this.a = event;
    }
}
