package geofencing;

import androidx.concurrent.futures.k_2;

import com.google.android.gms.tasks.OnSuccessListener;

import app.background.task.BackgroundTask;
import app.concurrent.AppExecutors;
import geofence2.GeofenceManager;

/**
 * Once the old geofences are removed, registers those of the trip given as resAction
 * (BackgroundTask kind 7), which completes the completer.
 */
public class GeofenceRemovalListener implements OnSuccessListener<Void> {
    public final GeofenceManager manager;
    public final int resAction;
    public final k_2 completer;

    public GeofenceRemovalListener(GeofenceManager manager, int resAction, k_2 completer) {
        this.manager = manager;
        this.resAction = resAction;
        this.completer = completer;
    }

    @Override
    public void onSuccess(Void unused) {
        AppExecutors.runDisk(new BackgroundTask(manager, resAction, completer, 7));
    }
}
