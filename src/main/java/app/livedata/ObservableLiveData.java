/*
 * Holds the current trip for observers and passes values to the parent's i and l only while
 * running is true. A trip from onTripLoaded goes through the same gate.
 */
package app.livedata;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.i0_2;

import app.concurrent.AppExecutors;
import app.loader.Refreshable;
import app.running.RunningState;
import app.task.CursorTask;
import tripload.TripLoadListener;

public final class ObservableLiveData extends i0_2 implements Refreshable, RunningState, TripLoadListener {
    @Override
    public final boolean isRunning() {
        return this.running;
    }

    /**
     * Starts true. While it is false, i and l return early, so a value sent then is lost, not
     * deferred.
     */
    public boolean running;
    public final Context context;

    public ObservableLiveData(Application application) {
        super();
        this.running = true;
        this.context = application;
    }

    @Override
    public final void start() {
        this.running = true;
    }

    @Override
    public final void stop() {
        this.running = false;
    }

    @Override
    public final void i(Object value) {
        if (!this.running) {
            return;
        }
        super.i(value);
    }

    @Override
    public final void l(Object value) {
        if (!this.running) {
            return;
        }
        super.l(value);
    }

    @Override
    public final void refresh() {
        // Loading runs through AppExecutors.runDual with a CursorTask given this object, the
        // application context and code 13.
        AppExecutors.runDual(new CursorTask(this, this.context, 13));
    }

    @Override
    public final void onTripLoaded(app.poi3.Trip trip) {
        i(trip);
    }

    /** The trip loaded last, or null. */
    public final Object getCurrent() {
        return d();
    }
}
