/*
 * Decides when the app's geofences should be rebuilt around a new location, using the Play
 * Services geofencing client. refreshGeofences checks the user preferences and then removes the
 * current geofences through a cached PendingIntent. It passes the next step to listeners that get
 * this manager, the preferences, the location and the completer. GeofenceRegisterTask fills the
 * geofences list and reuses the same pendingIntent.
 */
package geofence;

import app.ui.BaseTask;

import app.tasks.Processor2;
import app.tasks.TaggedDispatcher;

import app.locale.UserPrefs;

import app.util2.AppSettings;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.concurrent.futures.k_2;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.firestore.core.c_2;
import com.velbevik.receiver.GeofenceBroadcastReceiver;

import java.util.ArrayList;
import java.util.concurrent.Future;

public final class GeofenceManager {
  public Context context;
  public final GeofencingClient client;
  public ArrayList geofences = new ArrayList();

  public Future pendingFuture;
  public Location lastLocation;
  public PendingIntent pendingIntent;

  public GeofenceManager(Context context) {
    // The application context is stored, so the manager does not keep an Activity alive.
    this.context = context.getApplicationContext();
    this.client = LocationServices.getGeofencingClient(context);
    this.lastLocation = null;
  }

  public final void refreshGeofences(Location location, k_2 completer) {
    BaseTask userPrefs;
    float max;
    GeofencingClient geofencingClient;
    PendingIntent pending;
    try {
      userPrefs = UserPrefs.getInstance(this.context);
      if (!userPrefs.getBoolean("IS_GEOFENCE_ACTIVATED", false)) {
        completer.b(Processor2.defaultResult());
        return;
      }
      if (userPrefs.getBoolean("IS_GEOFENCE_AS_ISSUE", false)) {
        completer.b(Processor2.defaultResult());
        return;
      }
      // The radius in metres is the stored preference, with the settings' maxDistance as its
      // default, and it is never below 10.
      max = Math.max(10.0f, userPrefs.getFloat("GEOFENCE_RADIUS_KEY", AppSettings.getInstance(this.context).maxDistance));

      // Skip re-registration while still close to the last location.
      if (userPrefs.getBoolean("IS_GEOFENCE_REGISTRED", false) && max > 0.0f) {
        // Example: with a radius of 200, a move of under 100 metres since lastLocation completes
        // with no change. lastLocation starts as null, so while it stays null this check never
        // skips.
        if (this.lastLocation != null
                && this.lastLocation.distanceTo(location) < max / 2.0f) {
          completer.b(Processor2.defaultResult());
          return;
        }
      }
      // This flag is set before the asynchronous removal. While it stays true, later calls return
      // at the check above and GeofenceRegisterTask's doInBackground returns false.
      userPrefs.putBoolean("IS_GEOFENCE_AS_ISSUE", true);
      geofencingClient = this.client;

      pending = this.pendingIntent;

      if (pending == null) {
              // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
              pending = PendingIntent.getBroadcast(this.context, 0, new Intent(this.context, GeofenceBroadcastReceiver.class), 167772160);
              this.pendingIntent = pending;
      }

      geofencingClient.removeGeofences(pending).addOnSuccessListener(new c_2(this, userPrefs, location, completer, 2)).addOnFailureListener(new TaggedDispatcher(this, completer, 19));
    } catch (Exception ignored) {
      return;
    } catch (Throwable t) {
      throw t;
    }
  }
}
