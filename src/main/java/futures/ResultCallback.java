/*
 * Adapts ItemCallbacks to named defaults: getValue runs runInBackground and matches asks onResult,
 * which by default give null and false, while the FutureCallback methods do nothing.
 */
package futures;

/**
 * A waiting task (see ItemCallbacks) whose steps are named runInBackground and onResult.
 */
public interface ResultCallback extends app.callback3.ItemCallbacks, com.google.common.util.concurrent.FutureCallback<Object> {

    @Override
    default Object getValue() {
        return runInBackground();
    }

    @Override
    default boolean matches(Object result) {
        return onResult(result);
    }

    default boolean onResult(Object a0) {
        return false;
    }

    default void onSuccess(Object a0) {
    }

    @Override
    default void onFailure(Throwable t) {
    }

    default Object runInBackground() {
        return null;
    }
}
