package app.loader;

import androidx.lifecycle.i0_2;

import app.running.RunningState;

/**
 * LiveData that only dispatches values while it is running.
 */
public class ActiveObserver extends i0_2 implements RunningState {


    /**
     * Starts true, so values pass through before start() is ever called.
     */
    public boolean running = true;

    public ActiveObserver() {
    }

    /**
     * Set running state to true
     */
    @Override
    public final void start() {
        this.running = true;
    }

    /**
     * Set running state to false
     */
    @Override
    public final void stop() {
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
    public final void i(Object value) {
        // i() and l() share the same gate; a value passed to either while stopped is discarded.
        if (!running) {
            return;
        }
        super.i(value);
    }


    @Override
    public final void l(Object value) {
        if (!running) {
            return;
        }
        super.l(value);
    }

    /** Sets the value from the main thread. */
    public final void update(Object value) {
        l(value);
    }

    public final void setData(Object value) {
        l(value);
    }

    /** Posts the value from any thread. */
    public final void postState(Object value) {
        i(value);
    }
}
