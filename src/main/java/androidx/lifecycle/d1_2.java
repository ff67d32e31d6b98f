package androidx.lifecycle;

/**
 * An event that waits to be delivered to an owner.
 */
public final class d1_2 {
    public final o_2 a;

    public d1_2(o_2 event) {
        this.a = event;
    }
}
