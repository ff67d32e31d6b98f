package app.loader;

import android.database.Cursor;

import androidx.lifecycle.f0_2;

import app.running.RunningState;

import app.util2.AppUtils;

/**
 * LiveData of a cursor that only delivers values while running.
 * <p>
 * When stopped while {@link #pending} is set, the current cursor is closed;
 * when started again while {@link #pending} is set, {@link #onCursorReady()} is called.
 */
public abstract class CursorLiveLoader extends f0_2 implements RunningState {

    /**
     * Starts true, so values pass through even before start() is first called.
     */
    public boolean running = true;

    /**
     * Not changed in this class; start() and stop() only read it to decide whether a held cursor
     * must be consumed or closed.
     */
    public boolean pending = false;

    public CursorLiveLoader() {
    }

    // ======== RunningState implementation ========

    @Override
    public final void start() {
        this.running = true;
        if (!pending) {
            return;
        }
        // data arrived while inactive — deliver now
        onCursorReady();
    }

    /**
     * When pending, the cursor returned by d() is closed because it will not be consumed; pending
     * itself stays set.
     */
    @Override
    public final void stop() {
        this.running = false;
        if (!pending) {
            return;
        }
        // data will never be delivered — close the orphan cursor
        Cursor cursor = (Cursor) d();
        AppUtils.closeCursor(cursor);
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    // ======== LiveData overrides ========

    @Override
    public final void l(Object value) {
        // Every incoming value is cast to Cursor, so passing anything else throws
        // ClassCastException.
        dispatchCursor((Cursor) value);
    }

    // ======== Template methods ========

    /**
     * Called when stored cursor is ready to be consumed.
     */
    public abstract void onCursorReady();

    // ======== Internal ========

    /**
     * Delivers a new cursor, but only while running.
     */
    public final void dispatchCursor(Cursor cursor) {

        // A cursor arriving while stopped is dropped here and closed, not queued.
        if (!running) {
            AppUtils.closeCursor(cursor);
            return;
        }
        super.l(cursor);
    }
}
