package app.callback3;

/**
 * The task of a waiting button (run by TaskRunner kind 10): onStart runs on the main thread before
 * the work, getValue computes the value off the main thread, and matches receives it on the main
 * thread and tells whether it succeeded. isEnabled is asked before each run. Some tasks write these
 * as canExecute, onPreExecute, doInBackground (or compute) and onPostExecute; the defaults hand on to those.
 */
public interface ItemCallbacks {
    default boolean matches(Object obj) {
        return onPostExecute(obj);
    }

    default void refresh() {
    }

    default boolean isEnabled() {
        return canExecute();
    }

    default Object getValue() {
        return doInBackground();
    }

    /** Called when the waiting task starts, before its button is reset. */
    default void onStart() {
        onPreExecute();
    }

    default boolean canExecute() {
        return true;
    }

    default void onPreExecute() {
    }

    default Object doInBackground() {
        return compute();
    }

    default Object compute() {
        return null;
    }

    default boolean handleAction() {
        return false;
    }

    default boolean onPostExecute(Object result) {
        return false;
    }
}
