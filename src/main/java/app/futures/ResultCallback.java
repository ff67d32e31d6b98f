/*
 * Every method here is a default that does nothing or returns a neutral value, 0f, false or null,
 * so an implementer overrides only the callbacks it serves. Callers of load and
 * onApplyWindowInsets must accept null when these are not overridden.
 */
package app.futures;

/**
 * A waiting task (see ItemCallbacks) that also serves the other callbacks its holders stand for.
 */
public interface ResultCallback extends app.callback3.ItemCallbacks {

    /**
     * With both zoom limits defaulting to 0, a caller sees an empty zoom range until an
     * implementer overrides them.
     */
    default float getMaxZoom() {
        return 0f;
    }

    default float getMinZoom() {
        return 0f;
    }

    default void init() {
    }

    default com.google.common.util.concurrent.ListenableFuture load(byte[] a0) {
        return null;
    }

    default Object onApplyWindowInsets(android.view.View a0, Object a1) {
        return null;
    }

    default Object onApplyWindowInsets(android.view.View a0, Object a1, Object a2) {
        return null;
    }

    default void onBind() {
    }

    default void onCaptureCompleted(android.hardware.camera2.TotalCaptureResult a0) {
    }

    default void onClose() {
    }

    default void onCreate() {
    }

    default void onDestroy() {
    }

    default void onLoadStarted() {
    }

    default void onReset() {
    }

    default void onFailure(Throwable a0) {
    }

    default void onSuccess(Object a0) {
    }

    default boolean onTouchIntercept(android.view.View a0) {
        return false;
    }

    default void onViewAttached(android.view.View a0, android.view.ViewGroup a1) {
    }

    default void setVisibility(int a0) {
    }
}
