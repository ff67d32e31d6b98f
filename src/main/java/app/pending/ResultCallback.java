/*
 * An interface whose two default methods do nothing; onApplyWindowInsets returns null.
 */
package app.pending;

public interface ResultCallback {

    default Object onApplyWindowInsets(android.view.View a0, Object a1) {
        return null;
    }

    default void onResult(Object a0) {
    }
}
