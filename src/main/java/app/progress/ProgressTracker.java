package app.progress;

/**
 * Counts the bytes an extraction has handled.
 */
public class ProgressTracker {
    public long workCompleted;

    public void addWork(long work) {
        workCompleted += work;
    }
}
