package app.sync;

/**
 * Counts down the pieces of work still running; once the count reaches zero the tracker is
 * complete, and a count below zero is a failure.
 */
public class CountdownTracker {

    public final Object lock = new Object();
    public long pendingCount;
    public boolean closed;
    public boolean completed;
    public Exception failure;

    public CountdownTracker(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    /** Marks the tracker complete and wakes whoever waits for it. */
    public void complete() {
        synchronized (lock) {
            completed = true;
            closed = true;
            lock.notifyAll();
        }
    }
}
