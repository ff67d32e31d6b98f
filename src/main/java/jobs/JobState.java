package jobs;

/**
 * Whether a job has been cancelled or has completed.
 */
public class JobState {
    public volatile boolean cancelled;
    public volatile boolean completed;
}
