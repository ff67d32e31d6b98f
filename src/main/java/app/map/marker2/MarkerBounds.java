/*
 * Holds a camera bounds builder together with the list of markers it was built from.
 */
package app.map.marker2;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

public final class MarkerBounds {
    public LatLngBounds.Builder boundsBuilder;
    public ArrayList markers;

    public MarkerBounds(LatLngBounds.Builder builder, ArrayList arrayList) {
        this.boundsBuilder = builder;
        this.markers = arrayList;
    }
}
