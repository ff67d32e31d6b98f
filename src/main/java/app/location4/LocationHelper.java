/*
 * Obtains a device location for a lifecycle-bound host and routes it to a ConfigHolder.
 * requestLocation checks permission, then uses a recent cached fix or asks the fused provider for
 * the last known one. handleLocation caches a valid fix and either checks it against the city
 * bounds in a LocationValidationTask or delivers it directly; an invalid fix leads to
 * requestFreshLocation, which starts updates once the settings check succeeds. deliverLocation
 * then reports success, retries, or tells the host the fix is out of bounds.
 */
package app.location4;

import android.content.Context;
import android.location.Location;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import media.ebml.ConfigHolder;

import app.work.LocationSettingsFailureListener;

import com.globus.cosmos.guides.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Task;

import app.util2.GeoUtils;
import app.util2.AppUtils;

import app.camera.factory.GpsUtils;

import app.support.GuideSkuParser;
import app.support.LastLocationListener;

import app.guide.utils.GuideUtilsKt;

import app.location.LocationCache;

import app.gps.LocationCallbackDispatcher;

import app.concurrent.AppExecutors;

import app.map.ui.MapViewUtils;

import app.requests.LocationRequestListener;

public abstract class LocationHelper {
   public static Task requestSettingsAndUpdates(LocationCallback locationCallback, Context context) {
      FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
      // Updates already bound to this callback are removed before new ones are requested, so a
      // repeated call does not leave it registered twice.
      client.removeLocationUpdates(locationCallback);
      // The arguments are the priority and a 10 000 ms interval; batched updates are held for at
      // most 5 000 ms, and the first fix is not delayed while waiting for an accurate one.
      LocationRequest locationRequest = new LocationRequest.Builder(100,  10000).setWaitForAccurateLocation(false)
         .setMaxUpdateDelayMillis(5000L).build();
      LocationSettingsRequest settingsRequest = (new LocationSettingsRequest.Builder()).addLocationRequest(locationRequest).build();
      Task task = LocationServices.getSettingsClient(context).checkLocationSettings(settingsRequest);
      // Updates are requested once the location settings check succeeds.
      task.addOnSuccessListener(new com.google.firebase.firestore.core.c_2(context, client, locationRequest, locationCallback, 5));
      return task;
   }

   /**
    * retry decides what deliverLocation does with a fix found outside the city bounds; validate
    * chooses between the bounds check and direct delivery.
    */
   public static void handleLocation(Location location, boolean fromUser, boolean retry, boolean validate, ConfigHolder holder, LifecycleOwner owner) {
      if (GuideUtilsKt.isHostFinishing(owner)) {
      } else {
         if (GeoUtils.isValidLocation(location)) {
            if (location != null) {
               // Stored before validation, so a fix later rejected by the bounds check still
               // becomes the cached last location.
               LocationCache.instance.lastLocation = location;
            }

            if (validate) {
               AppExecutors.runBackground(new LocationValidationTask(owner, location, retry, fromUser, holder));
            } else {
               // Without validation the fix is delivered as authorised, and holder.onSuccess
               // receives it at once.
               deliverLocation(location, retry, fromUser, true, holder, owner);
            }
         } else {
            // fromUser is passed in the useCache position.
            requestFreshLocation(owner, holder, fromUser);
         }

      }
   }

   public static void stopLocationUpdates(LocationCallbackDispatcher locationCallback, LifecycleOwner owner) {
      FragmentActivity activity = GuideUtilsKt.asFragmentActivity(owner);
      if (activity == null) {
      } else {
         (LocationServices.getFusedLocationProviderClient(activity)).removeLocationUpdates(locationCallback);
      }
   }

   public static void startLocationUpdates(LocationCallbackDispatcher locationCallback, Context context) {
      if (context != null && locationCallback != null) {
         Task task = requestSettingsAndUpdates(locationCallback, context);
         task.addOnFailureListener(new LocationSettingsFailureListener(context));
      }

   }

   /**
    * Nothing happens when the host is finishing, has no context or lacks fine-location permission,
    * and the listener is not told.
    */
   public static void requestLocation(int requestCode, boolean fromUser, boolean validate, LifecycleOwner owner) {
      ConfigHolder holder = new ConfigHolder(owner, requestCode);
      if (!GuideUtilsKt.isHostFinishing(owner)) {
         Context context = GuideUtilsKt.getHostContext(owner);
         if (context != null) {
            if (AppUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
               Location cached = LocationCache.instance.getRecentLocation();
               if (cached != null) {
                  // A cached fix is handled with retry set, so a fix outside the city bounds leads
                  // to a fresh request instead of an out-of-bounds report.
                  handleLocation(cached, fromUser, true, validate, holder, owner);
               } else {
                  // The waiting notice starts only for user requests, matching deliverLocation,
                  // which ends it only when fromUser is set.
                  if (fromUser && !GuideUtilsKt.isHostFinishing(owner) && owner instanceof LocationListener) {
                     ((LocationListener)owner).onLocationWaitingStart(requestCode);
                  }

                  FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
                  client.getLastLocation().addOnSuccessListener(new LastLocationListener(fromUser, validate, holder, owner)).addOnFailureListener(new GuideSkuParser(4, owner, fromUser));
               }
            }
         }
      }
   }

   public static void requestFreshLocation(LifecycleOwner owner, ConfigHolder holder, boolean useCache) {
      if (!GuideUtilsKt.isHostFinishing(owner)) {
         LocationUpdateCallback callback = new LocationUpdateCallback(owner, holder, useCache);
         LocationCallbackDispatcher dispatcher = new LocationCallbackDispatcher(callback);
         Task task = requestSettingsAndUpdates(dispatcher, GuideUtilsKt.getHostContext(owner));
         task.addOnCompleteListener(new LocationRequestListener(useCache, owner, dispatcher, holder));
      }
   }

   /**
    * The checks run in order: a finishing host or an invalid current fix gives false, and a
    * missing previous fix gives true. Otherwise the distance decides, so 150 m gives false, 250 m
    * gives true, and exactly 200 m gives false.
    */
   public static boolean hasMovedSignificantly(Location previous, Location current, LifecycleOwner owner) {
      boolean significantMove = false;
      if (GuideUtilsKt.isHostFinishing(owner)) {
         return false;
      } else if (!GeoUtils.isValidLocation(current)) {
         return false;
      } else if (previous == null) {
         return true;
      } else {
         // Only a move of more than 200 metres counts.
         float distanceMeters = previous.distanceTo(current);
         if (distanceMeters > 0.0F) {
            significantMove = distanceMeters > 200.0F;
         }

         return significantMove;
      }
   }

   /**
    * False covers both a missing context and disabled location, but only the second shows the
    * prompt.
    */
   public static boolean checkGpsEnabled(int requestCode, LifecycleOwner owner) {
      Context context = GuideUtilsKt.getHostContext(owner);
      if (context == null) {
         return false;
      } else if (GpsUtils.isLocationEnabled(context)) {
         return true;
      } else {
         String cancel = context.getString(R.string.Cancel);
         String settings = context.getString(R.string.Settings);
         String message = context.getString(R.string.We_are_not_able_to_locate_your_position__Please_check_your_GPS_settings);
         MapViewUtils.showLoadingDialog(requestCode, cancel, settings, message, null, owner);
         return false;
      }
   }

   /**
    * isAuthorized is unboxed, so it must not be null; the validation task checks this before
    * calling. When it is false, retry chooses between a fresh request and telling the
    * LifecycleOwner in holder.data that the fix is out of bounds, with holder.count as the request
    * code.
    */
   public static void deliverLocation(Location location, boolean retry, boolean fromUser, Boolean isAuthorized, ConfigHolder holder, LifecycleOwner owner) {
      if (!GuideUtilsKt.isHostFinishing(owner)) {
         if (fromUser) {
            holder.notifyLocationWaitingEnd();
         }

         if (isAuthorized) {
            holder.onSuccess(location);
         } else if (retry) {
            requestFreshLocation(owner, holder, fromUser);
         } else {
            LifecycleOwner host = (LifecycleOwner)holder.data;
            if (!GuideUtilsKt.isHostFinishing(host) && host instanceof LocationListener) {
               ((LocationListener)host).onLocationOutOfBound(holder.count, location);
            }
         }

      }
   }
}
