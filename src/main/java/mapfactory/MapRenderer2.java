/*
 * Restores the camera for a map fragment. A saved map definition is fitted with padding 4 on each
 * side. Without one, the view moves to the stored centre only when that coordinate is valid, and
 * otherwise it does not move.
 */
package mapfactory;

import android.location.Location;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKMapSurfaceView;

import app.map.fragment.SKMapFragment;
import app.travel.helpers.TripHelpers;
import poi2.PoiState;
import geo.GeoPoint;

public class MapRenderer2 extends SKMapFragment {

    @Override
    public final void onStateRestored(PoiState pState) {
        if (pState.mapDef != null) {
            fitBounds(pState.mapDef.toSKBoundingBox(), 4, 4);
        } else if (TripHelpers.isValidCoordinate(centerLatitude, centerLongitude)) {
            final SKMapSurfaceView view = (SKMapSurfaceViewIMap) mapView;
            Location location = GeoPoint.toLocation(centerLatitude, centerLongitude);
            view.moveToLocation(GeoPoint.toCoordinate(location), 10);
        }
    }
}
