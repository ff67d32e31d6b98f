package jobs;

import java.util.concurrent.Future;

/** A running job that can be cancelled; cancel hands on to the future it wraps. */
public class CancellableJob {
    public Future<?> future;

    public void cancel(Throwable cause) {
        if (future != null) {
            future.cancel(true);
        }
    }
}
