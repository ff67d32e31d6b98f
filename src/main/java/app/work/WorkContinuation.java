package app.work;

import androidx.work.Operation;

/**
 * A chain of work to enqueue, handing on to the served WorkContinuation.
 */
public class WorkContinuation {
    public final androidx.work.WorkContinuation continuation;

    public WorkContinuation(androidx.work.WorkContinuation continuation) {
        this.continuation = continuation;
    }

    public Operation enqueue() {
        return continuation.enqueue();
    }
}
