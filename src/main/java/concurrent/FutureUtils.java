package concurrent;

import java.util.concurrent.Future;

import app.concurrent.AppExecutors;

/** Helpers for the futures of background work. */
public class FutureUtils {

    /** Cancels the future if there is one. */
    public static void cancel(Future<?> future) {
        AppExecutors.cancel(future);
    }
}
