package app.ui;

/**
 * Start and stop callbacks of a helper that follows a screen's life.
 */
public interface Lifecycle {
    void onStart();

    void onStop();
}
