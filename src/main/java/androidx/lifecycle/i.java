package androidx.lifecycle;

public interface i {
    /**
     * A single call delivers the owner, a flag and a pending event together.
     */
    void a(o_2 owner, boolean popUp, d1_2 pendingEvent);
}
