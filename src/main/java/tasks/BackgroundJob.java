package tasks;

/**
 * A job started on the main thread, run in the background, its result handled on the main thread.
 */
public interface BackgroundJob {

    default boolean checkConnectivity() {
        return false;
    }

    default void onStart() {
    }

    default Object runInBackground() {
        return null;
    }

    default boolean onResult(Object a0) {
        return false;
    }
}
