/*
 * Receives the result of a location task for a worker and routes it to the checks chosen by a
 * LocationRequestConfig. In mode 1 it treats the task as a fresh location request. In any other
 * mode it first honours a stop request, then uses the task's location if LocationCheck accepts it.
 * Otherwise it requests a fresh high-accuracy fix, whose completion comes back to a new mode-1
 * instance. The completer and worker are passed unchanged to every check.
 */
package app.location.work;

import android.location.Location;

import androidx.concurrent.futures.k_2;

import app.location.check.LocationCheck;
import app.location.token.LocationCancelToken;
import app.tasks.Processor2;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.location.BaseLocationWorker;

public final class LocationResultCallback implements OnCompleteListener<Location> {

    public final int mode;
    public final LocationRequestConfig config;
    public final k_2 completer;
    public final BaseWorker worker;

    /**
     * Always mode 1; this is the constructor used for the follow-up fresh request.
     */
    public LocationResultCallback(LocationRequestConfig config, k_2 completer,
                                  BaseWorker worker) {
        this.mode = 1;
        this.config = config;
        this.completer = completer;
        this.worker = worker;
    }

    public LocationResultCallback(BaseWorker worker, k_2 completer, LocationRequestConfig config,
                                  int mode) {
        this.mode = mode;
        this.worker = worker;
        this.completer = completer;
        this.config = config;
    }

    @Override
    public final void onComplete(Task<Location> task) {
        switch (mode) {
            case 1:
                // Result of the fresh location request
                if (task.isSuccessful()) {
                    // Each handler from createHandlers gets the same location, completer and
                    // worker. If the task failed, the completer's b is called with
                    // Processor2.failure() instead.
                    for (var handler : config.createHandlers()) {
                        handler.processLocation(task.getResult(), completer, worker);
                    }
                } else {
                    completer.b(Processor2.failure());
                }
                return;
            default:
                // A stop request takes priority over any available location: the completer's b
                // gets the configured status, or failure when none is set.
                if (worker.isStopRequested()) {
                    completer.b(config.getStatusOrDefault());
                } else if (LocationCheck.isValidTaskResult(task)) {
                    for (var handler : config.createHandlers()) {
                        handler.processLocation(task.getResult(), completer, worker);
                    }
                } else {
                    // No usable cached location: ask for a fresh one
                    final var client = LocationServices.getFusedLocationProviderClient(worker.appContext);
                    final int priority = BaseLocationWorker.REQUEST_PRIORITY;
                    // The new callback runs in mode 1, so the fresh result is checked only with
                    // isSuccessful and never loops back into this branch.
                    client.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, new LocationCancelToken())
                            .addOnCompleteListener(new LocationResultCallback(config, completer,
                                    worker));
                }
                return;
        }
    }
}
