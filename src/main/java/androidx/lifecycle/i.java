/*
 * Declares one callback taking a lifecycle event, a flag and a d1_2.
 */
package androidx.lifecycle;

public interface i {
    void a(Lifecycle.Event owner, boolean popUp, d1_2 pendingEvent);
}
