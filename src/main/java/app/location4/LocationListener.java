/*
 * Callbacks a host implements to follow a location request, each keyed by request code: fix
 * received, waiting started and ended, and fix out of bounds.
 */
package app.location4;

import android.location.Location;

public interface LocationListener {
   void onLocationReceived(int requestCode, Location location);

   void onLocationWaitingStart(int requestCode);

   void onLocationWaitingEnd(int requestCode);

   void onLocationOutOfBound(int requestCode, Location location);
}
