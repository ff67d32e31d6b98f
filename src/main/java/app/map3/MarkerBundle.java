/*
 * Pairs a list of markers with the MarkerOptions meant for them; the constructor stores both
 * references as given, without copying.
 */
package app.map3;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public final class MarkerBundle {

    public final ArrayList markers;
    public final MarkerOptions options;


    public MarkerBundle(ArrayList markers, MarkerOptions options) {
        super();
        this.markers = markers;
        this.options = options;
    }

} // MarkerBundle
