/*
 * Each mode reads its own stored switch, off by default, while both modes are skipped without a
 * location permission. processLocation uses the worker's context and passes the completer on to
 * one of two geofence managers.
 */
package app.location.check;

import android.content.Context;
import android.location.Location;

import androidx.concurrent.futures.k_2;

import com.velbevik.workers.BaseWorker;

import app.guide.store.TripDatabase;
import app.locale.UserPrefs;
import app.tasks.Processor2;
import time.TimeUtils;

/**
 * Mode 0 registers geofences around the points of interest near the location; mode 1 registers
 * those of the current trip's scheduled notifications.
 */
public class ModeLocationCheck extends LocationCheck {
    public final int mode;

    public ModeLocationCheck(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isDisabledByConfig(Context context) {
        // Any mode other than 0 reads the second key and takes the second path in processLocation.
        return !UserPrefs.getInstance(context).getBoolean(mode == 0 ? "IS_GEOFENCE_ACTIVATED" : "m_user_geo_1_", false);
    }

    @Override
    public boolean shouldSkip(Context context) {
        return !hasLocationPermission(context);
    }

    @Override
    public void processLocation(Location location, k_2 completer, BaseWorker worker) {
        Context context = worker.context;
        if (mode == 0) {
            new geofence.GeofenceManager(context).refreshGeofences(location, completer);
            return;
        }
        int tripId = TimeUtils.getCurrentTripId(TripDatabase.getInstance(context));
        // With tripId -1 no manager is called, so the work is completed here with success;
        // otherwise the completer would stay pending.
        if (tripId == -1) {
            completer.b(Processor2.success());
            return;
        }
        new geofence2.GeofenceManager(context).stopGeofenceMonitoring(tripId, completer, context);
    }
}
