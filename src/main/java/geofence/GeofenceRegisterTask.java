/*
 * Rebuilds the geofences. doInBackground reads the preferences and queries POIs near the given
 * location to fill the owning GeofenceManager's list, and onPostExecute registers that list. The
 * Boolean passed between them is true only when the list holds at least one geofence. Paths that
 * register nothing pass the default result to the completer directly.
 */
package geofence;

import app.ui.BaseTask;
import app.geofence.GeofenceTask;

import app.tasks.Processor2;
import app.tasks.TaggedDispatcher;

import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;

import androidx.concurrent.futures.k_2;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.bumptech.glide.d_2;
import com.velbevik.receiver.GeofenceBroadcastReceiver;

import app.util2.AppSettings;
import app.util2.AppUtils;

import app.locale.UserPrefs;

import app.poi3.Poi;
import app.poi3.SubjectItem;

import geo.GeoPoint;

import app.guide.store.TripDatabase;

import app.travel.helpers.TripHelpers;

public final class GeofenceRegisterTask extends GeofenceTask {
    public final k_2 completer;
    public final Location location;
    public final GeofenceManager owner;

    public GeofenceRegisterTask(GeofenceManager geofenceManager, Location location, k_2 completer) {
        super(geofenceManager);
        this.owner = geofenceManager;
        this.location = location;
        this.completer = completer;
    }

    @Override
    public final void onPostExecute(Object result) {
        boolean booleanValue = (Boolean) result;
        k_2 completer = this.completer;
        if (booleanValue) {
            GeofenceManager geofenceManager = this.owner;
            // Registration also needs full location access. Without it, the built list stays
            // unregistered and the completer gets the default result.
            if (AppUtils.hasFullLocationAccess(geofenceManager.context)) {
                GeofencingClient geofencingClient = geofenceManager.client;
                GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
                // Initial trigger 1 is INITIAL_TRIGGER_ENTER, so geofences the device is already
                // inside fire once they are added. The list is non-empty here because
                // doInBackground returns true only in that case.
                builder.setInitialTrigger(1);
                builder.addGeofences(geofenceManager.geofences);
                GeofencingRequest build = builder.build();
                PendingIntent pendingIntent = geofenceManager.pendingIntent;
                // The intent is created lazily with the same request code, target and flags as in
                // GeofenceManager, and cached on the manager so that removal and addition use one
                // PendingIntent.
                if (pendingIntent == null) {
                    // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                    pendingIntent = PendingIntent.getBroadcast(geofenceManager.context, 0, new Intent(geofenceManager.context, GeofenceBroadcastReceiver.class), 167772160);
                    geofenceManager.pendingIntent = pendingIntent;
                }
                geofencingClient.addGeofences(build, pendingIntent).addOnCompleteListener(new TaggedDispatcher(this, completer, 20));
                return;
            }
        }
        completer.b(Processor2.defaultResult());
    }

    @Override
    public final Object doInBackground() {
        TripDatabase tripDatabase = TripDatabase.getInstance(this.owner.context);
        BaseTask userPrefs = UserPrefs.getInstance(this.owner.context);
        boolean hasGeofences = true;
        if (!userPrefs.getBoolean("IS_GEOFENCE_ACTIVATED", false) || userPrefs.getBoolean("IS_GEOFENCE_AS_ISSUE", false)) {
            // When geofencing is off or the flag is set, no geofences are built and the notified
            // markers are reset in the database.
            tripDatabase.execSqlSafely("update ZPOI set ZGEOFENCE_NOTIFIED=0 where ZGEOFENCE_NOTIFIED=1", null);
            return Boolean.FALSE;
        } else if (!SubjectItem.hasAgeGeofenceItems(tripDatabase)) {
            // No qualifying items means there is nothing to watch, so activation is switched off
            // and later refreshes stop at its check.
            userPrefs.putBoolean("IS_GEOFENCE_ACTIVATED", false);
            return Boolean.FALSE;
        } else {
            Location currentLocation = this.location;
            if (currentLocation == null) {
                return Boolean.FALSE;
            }
            // Try-with-resources closes the cursor. A null cursor skips the loop and leaves the
            // list empty.
            try (Cursor poiList = Poi.queryGeofencedSubjects(new GeoPoint(currentLocation), tripDatabase)) {
                this.owner.geofences.clear();
                float max = Math.max(10.0f, userPrefs.getFloat("GEOFENCE_RADIUS_KEY", AppSettings.getInstance(this.owner.context).maxDistance));
                while (poiList != null && poiList.moveToNext() && this.owner.geofences != null) {
                    double latitude = d_2.getDouble("ZA_ZLATITUDE", poiList);
                    double longitude = d_2.getDouble("ZA_ZLONGITUDE", poiList);
                    if (TripHelpers.isValidCoordinate(latitude, longitude)) {
                        // The request id is the row id of the POI.
                        this.owner.geofences.add(new Geofence.Builder().setRequestId("" + d_2.getInt("_id", poiList)).setCircularRegion(latitude, longitude, max).setExpirationDuration(21600000L).setTransitionTypes(1).build());
                    }
                }
                // The preferences are checked again because they may have changed while the query
                // ran. If they have, the list is emptied and the task returns false.
                if (!userPrefs.getBoolean("IS_GEOFENCE_ACTIVATED", false) || userPrefs.getBoolean("IS_GEOFENCE_AS_ISSUE", false)) {
                    this.owner.geofences.clear();
                }
            } catch (Exception ignored) {
            }
            // An exception during the query is swallowed and keeps any fences added before it, so
            // the result says only whether the list ended up non-empty.
            if (this.owner.geofences.isEmpty()) {
                hasGeofences = false;
            }
            return Boolean.valueOf(hasGeofences);
        }
    }
}
