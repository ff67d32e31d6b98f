package app.location.check;

import android.content.Context;
import android.location.Location;

import androidx.concurrent.futures.k_2;

import com.velbevik.workers.BaseWorker;

import app.concurrent.AppExecutors;
import app.guide.store.TripDatabase;
import app.transport.BackgroundTask;
import app.util2.UserPreferences;
import time.TimeUtils;

/**
 * Sends the device location of a signed-in traveller to the server while a trip is under way
 * (BackgroundTask type 9, then ActionTask).
 */
public class GeofenceCheck extends LocationCheck {

    @Override
    public boolean isDisabledByConfig(Context context) {
        return !hasLocationPermission(context);
    }

    /** Runs on a background thread: it reads the trip database. */
    @Override
    public boolean shouldSkip(Context context) {
        return !UserPreferences.isLoggedIn(context) || TimeUtils.isInactive(true, TripDatabase.getInstance(context));
    }

    @Override
    public void processLocation(Location location, k_2 completer, BaseWorker worker) {
        pendingTask = AppExecutors.cancelAndRunCache(new BackgroundTask(this, worker, completer, location, 9), pendingTask);
    }
}
