package app.location.check;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.concurrent.futures.k_2;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.velbevik.workers.BaseWorker;

import java.util.concurrent.Future;

import app.concurrent.AppExecutors;
import geo.LocationReporter;

/**
 * One job that a location worker runs with the device location: it is skipped when switched off
 * or when it has nothing to do, and otherwise completes the worker's future once it is done.
 */
public abstract class LocationCheck extends LocationReporter {
    /** The background task of the check, cancelled with the worker. */
    public Future pendingTask;

    /** Whether the task gave a location to work with. */
    public static boolean isValidTaskResult(Task task) {
        return task != null && task.isSuccessful() && task.getResult() != null;
    }

    /** Whether the app may read the device location. */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the check is switched off in the settings. */
    public abstract boolean isDisabledByConfig(Context context);

    /** True when the check has nothing to do now. */
    public abstract boolean shouldSkip(Context context);

    /** Works with the location and completes the completer when done. */
    public abstract void processLocation(Location location, k_2 completer, BaseWorker worker);

    /** isDisabledByConfig under the name the travel sync reads it by. */
    public final boolean isGranted(Context context) {
        return isDisabledByConfig(context);
    }

    /** shouldSkip under the name the travel sync reads it by. */
    public final boolean isDeclined(Context context) {
        return shouldSkip(context);
    }

    public final void cancel() {
        AppExecutors.cancel(pendingTask);
        pendingTask = null;
    }
}
