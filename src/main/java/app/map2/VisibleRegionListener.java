package app.map2;

import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;

import com.velbevik.map.MapLibreIMap;

import app.geo.CityBounds;

/**
 * Keeps a map on its region: once the camera stops outside the bounds, it is brought back to the
 * nearest point inside them; with keepZoom unset, it also goes back to the region's zoom range.
 */
public final class VisibleRegionListener implements MapLibreMap.OnCameraIdleListener {

    public final MapLibreIMap map;
    public final boolean keepZoom;
    public final CityBounds bounds;

    public VisibleRegionListener(MapLibreIMap map, boolean keepZoom, CityBounds bounds) {
        this.map = map;
        this.keepZoom = keepZoom;
        this.bounds = bounds;
    }

    @Override
    public void onCameraIdle() {
        MapLibreMap mapLibreMap = map.mapLibreMap;
        if (mapLibreMap == null) {
            return;
        }
        LatLng target = mapLibreMap.getCameraPosition().target;
        if (target == null) {
            return;
        }
        double latitude = Math.max(bounds.minLatitude, Math.min(bounds.maxLatitude, target.getLatitude()));
        double longitude = Math.max(bounds.minLongitude, Math.min(bounds.maxLongitude, target.getLongitude()));
        double zoom = mapLibreMap.getCameraPosition().zoom;
        if (!keepZoom && bounds.minZoom > 0 && zoom < bounds.minZoom) {
            zoom = bounds.minZoom;
        }
        if (latitude != target.getLatitude() || longitude != target.getLongitude() || zoom != mapLibreMap.getCameraPosition().zoom) {
            mapLibreMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        }
    }
}
