package states;

/**
 * A step of the progress of an archive task.
 */
public enum ProgressResult {
    SUCCESS
}
