/*
 * Every method has a default body, so an implementation overrides only the one it needs. No method
 * is abstract, so a lambda cannot implement it. The void defaults do nothing, and apply and
 * resolveRequest return null.
 */
package app.support;

public interface ControllerTask {

    default void accept(Object a0) {
    }

    default com.google.common.util.concurrent.ListenableFuture apply(Object a0) {
        return null;
    }

    default void invoke(Object a0) {
    }

    default void onConnectionUpdate(app.support.ControllerImpl a0) {
    }

    default void onItineraryChanged(Object a0) {
    }

    default void onTouchExplorationStateChanged(boolean a0) {
    }

    default Object resolveRequest(app.support.SessionImpl a0, app.support.ControllerInfo a1, int a2) {
        return null;
    }
}
