package app.tasks;

/** The task of a waiting button, as BackgroundTask. */
public abstract class WaitingTask extends BackgroundTask {
}
