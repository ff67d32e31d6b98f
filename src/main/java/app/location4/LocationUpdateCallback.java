/*
 * Receives live fused-provider updates for one request and acts only on the first result. A valid
 * fix is cached and sent to a LocationValidationTask; an invalid one only ends the waiting notice.
 * After that first result the callback removes its own updates, and the finished flag drops any
 * results that still arrive.
 */
package app.location4;

import android.location.Location;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import media.ebml.ConfigHolder;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import app.util2.GeoUtils;

import app.adapters.CallbackAdapter;

import app.guide.utils.GuideUtilsKt;

import app.concurrent.AppExecutors;

import app.location.LocationCache;

public final class LocationUpdateCallback extends LocationCallback {
   public final ConfigHolder callback;
   public final LifecycleOwner owner;
   public final boolean useCache;
   // Becomes 1 once the first result has been handled; later results are ignored.
   public int finished = 0;

   public LocationUpdateCallback(LifecycleOwner lifecycleOwner, ConfigHolder callback, boolean useCache) {
      this.owner = lifecycleOwner;
      this.useCache = useCache;
      this.callback = callback;
   }

   @Override
   public final void onLocationResult(LocationResult locationResult) {
      if (finished == 0 && !GuideUtilsKt.isHostFinishing(this.owner)) {
         try {
            FragmentActivity activity = GuideUtilsKt.asFragmentActivity(this.owner);
            if (activity == null) {
               // Without an activity no provider client is built here; the callback marks itself
               // done so later results are ignored.
               finished = 1;
               return;
            }

            Location location = locationResult.getLastLocation();
            if (GeoUtils.isValidLocation(location)) {
               LocationCache instance = LocationCache.instance;
               if (location != null) {
                  instance.lastLocation = location;
               }

               // retry is false, so a fix outside the city bounds is reported as out of bounds
               // instead of starting another update cycle; useCache goes in the fromUser position.
               AppExecutors.runBackground(new LocationValidationTask(activity, location, false, this.useCache, this.callback));
            } else {
               this.callback.notifyLocationWaitingEnd();
            }
         } catch (Exception ignored) {
            // Updates are stopped below either way.
         } catch (Throwable error) {
            finished = 1;
            throw error;
         }
         // Marked done before removal is requested, so results delivered while the removal task is
         // pending are skipped.
         finished = 1;
         FragmentActivity activity = GuideUtilsKt.asFragmentActivity(this.owner);
         if (activity == null) {
            return;
         }
         LocationServices.getFusedLocationProviderClient(activity).removeLocationUpdates(this).addOnCompleteListener(new CallbackAdapter(21));
      }
   }
}
