package app.ui;

/**
 * {@link BaseTask} under the name some tasks use.
 */
public abstract class BackgroundTask extends BaseTask {
}
