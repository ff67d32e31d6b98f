/*
 * Checks a fix against the city bounds loaded from the trip database and passes the verdict to
 * LocationHelper.deliverLocation. doInBackground yields true to accept, false to reject, or null
 * when the host has no context. onPostExecute skips delivery on null or when the host is
 * finishing, so in those cases no callback fires.
 */
package app.location4;

import app.ui.BaseTask;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.LifecycleOwner;

import media.ebml.ConfigHolder;

import app.guide.store.TripDatabase;

import app.geo.CityBounds;

import app.time.TimeUtils;

import app.guide.utils.GuideUtilsKt;

public final class LocationValidationTask extends BaseTask {
   public final Location location;
   public final ConfigHolder callback;
   public final boolean retry;
   public final LifecycleOwner owner;
   public final boolean fromUser;

   public LocationValidationTask(LifecycleOwner owner, Location location, boolean retry, boolean fromUser, ConfigHolder callback) {
      this.owner = owner;
      this.location = location;
      this.retry = retry;
      this.fromUser = fromUser;
      this.callback = callback;
   }

   @Override
   public final Object doInBackground() {
      Context context = GuideUtilsKt.getHostContext(this.owner);
      if (context == null) {
         return null;
      } else {
         TripDatabase db = TripDatabase.getInstance(context);

         // Without city bounds, or when they cannot be read, the location is accepted.
         boolean isWithinCityBounds = false;
         // A null location stays false and is treated as out of bounds, which leads to a retry or
         // an out-of-bounds report.
         if (this.location != null) {
            try {
               CityBounds cityBounds = TimeUtils.loadCityBounds(db);
               if (cityBounds != null && !cityBounds.containsLocation(this.location)) {
                  return false;
               }

               isWithinCityBounds = true;
            } catch (Exception e) {
               isWithinCityBounds = true;
            }
         }

         return isWithinCityBounds;
      }
   }

   @Override
   public final void onPostExecute(Object t) {
      // A null result comes only from a missing context.
      Boolean isWithinCityBounds = (Boolean)t;
      if (!GuideUtilsKt.isHostFinishing(this.owner) && isWithinCityBounds != null) {
         LocationHelper.deliverLocation(this.location, this.retry, this.fromUser, isWithinCityBounds, this.callback, this.owner);
      }

   }
}
