package app.loader;

import androidx.lifecycle.f0_2;

import app.running.RunningState;

/**
 * Abstract base loader that only dispatches values while it is running.
 */
public abstract class ActiveLoader<T> extends f0_2 implements RunningState {

    /**
     * Starts true, so values pass through before start() is ever called.
     */
    public boolean running = true;

    protected ActiveLoader() {
        // Do nothing
    }

    /**
     * Set running state to true
     */
    @Override
    public void start() {
        // Not final here, so subclasses such as FirestoreLoader override start() and stop() with
        // their own listener handling.
        this.running = true;
    }

    /**
     * Set running state to false
     */
    @Override
    public void stop() {
        this.running = false;
    }

    /**
     * Check if loader is running
     *
     * @return true if running
     */
    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void l(Object value) {
        // A value passed while stopped is discarded, not kept for later.
        if (!running) {
            return;
        }
        super.l(value);
    }

    /** Sets the value from the main thread. */
    public final void publish(Object value) {
        l(value);
    }
}
