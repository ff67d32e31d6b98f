/*
 * Adds marker handling to the base map layer: a long press hands the pressed overlay item to the
 * map's route overlay, and dismissal clears the map's overlays. Both callbacks do nothing until a
 * map view is set. Result delivery stays empty and loadPoiData yields null.
 */
package map.layer;

import app.geo.GatePoint;
import app.map.marker.GuideMapView;
import app.map.marker.ItemOverlay;
import app.map.marker.MarkerListener;
import map.overlay.MapMarker;
import overlay.RouteOverlay;

public abstract class MapLayer<LOAD_POI_DATA, MAP extends GuideMapView> extends MapLayerBase<LOAD_POI_DATA, MAP> implements MarkerListener {

    @Override
    public void onResultData(LOAD_POI_DATA result, boolean isCache) {

    }

    @Override
    public void onMarkerLongPress(MapMarker marker, GatePoint poi, ItemOverlay item) {
        if (mapView == null)
            return;

        RouteOverlay routeMarker = ((GuideMapView) mapView).routeOverlay;
        if (routeMarker != null)
            routeMarker.item = item;
    }

    @Override
    public void onDismiss() {
        if (mapView == null)
            return;

        ((GuideMapView) mapView).clearOverlays(true);
    }

    @Override
    public LOAD_POI_DATA loadPoiData() {
        return null;
    }

}
