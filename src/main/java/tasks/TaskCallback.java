package tasks;

/** A task callback that can be cancelled. */
public interface TaskCallback {
    void cancel();
}
