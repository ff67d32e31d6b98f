package region;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

/**
 * The part of the earth a map shows: its four screen corners and the box around them.
 */
public class VisibleRegionBox {

    public final LatLng topLeft;
    public final LatLng topRight;
    public final LatLng bottomLeft;
    public final LatLng bottomRight;
    public final LatLngBounds bounds;

    public VisibleRegionBox(LatLng topLeft, LatLng topRight, LatLng bottomLeft, LatLng bottomRight, LatLngBounds bounds) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.bounds = bounds;
    }
}
