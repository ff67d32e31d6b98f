/*
 * A point type constructed from a Google Maps LatLng.
 */
package mapping;

import com.google.android.gms.maps.model.LatLng;

public class GeoPoint {
    public GeoPoint(LatLng arg0) {
    }
}
