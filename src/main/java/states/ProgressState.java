package states;

/**
 * A step of the progress of an archive task.
 */
public enum ProgressState {
    READY, BUSY
}
