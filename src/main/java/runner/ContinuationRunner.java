package runner;

import app.work.WorkContinuation;

/**
 * Runs a chain of work: enqueues it.
 */
public final class ContinuationRunner {
    public static void run(WorkContinuation continuation) {
        continuation.enqueue();
    }
}
