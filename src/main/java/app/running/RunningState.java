package app.running;

/**
 * Something that runs for a while and can be asked whether it still does: a long import or sync
 * polls it between steps and stops once it is no longer running.
 */
public interface RunningState {
    boolean isRunning();

    default void start() {
    }

    default void stop() {
    }
}
