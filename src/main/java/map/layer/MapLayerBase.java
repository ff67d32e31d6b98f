/*
 * Base map fragment that routes POI state, sensor and list callbacks to a GuideMapView. Restored
 * state centres and zooms the map either on stored bounds or on a stored position. Choosing an
 * item from a list replaces its marker in the accommodation overlay, selects it, reports it as a
 * long press to the map's balloon handler and then zooms toward it. Subclasses decide through
 * hasPendingWork whether refreshMap starts a background LoadTask, whose future is kept so
 * onDestroy can cancel it.
 */
package map.layer;

import android.location.Location;

import app.concurrent.AppExecutors;
import app.geo.CityBounds;
import app.geo.GatePoint;
import app.map.marker.GuideMapView;
import app.map.marker.GuidePoiItem;
import app.map.marker.MarkerListener;
import app.poi3.Poi;
import app.task.LoadTask;
import app.util2.AppUtils;
import app.util2.GeoUtils;

import poi2.PoiFragment;
import poi2.PoiState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public abstract class MapLayerBase<LOAD_POI_DATA, T extends GuideMapView> extends PoiFragment<LOAD_POI_DATA, T> {

    /**
     * Future of the load started by refreshMap; it is passed back as the previous task when
     * refreshMap runs again, and it is cancelled and cleared in onDestroy.
     */
    public Future pendingTask2 = null;

    @Override
    public LOAD_POI_DATA loadPoiData() {
        return null;
    }

    @Override
    public final void initPoiViews() {
    }

    @Override
    public final void onInitView() {
    }

    @Override
    public final void onStateRestored(PoiState state) {
        // Because && binds tighter than ||, bounds are used when hasMapDef is set, or for a search
        // fragment whenever bounds exist; otherwise a valid stored position and zoom are applied.
        if (state.hasMapDef || isSearchFragment() && state.mapDef != null) {
            // The midpoint adds half the span to the maximum: max latitude 50 and min 40 give 50 +
            // (40 - 50) / 2 = 45.
            final CityBounds mapDef = state.mapDef;
            // center of the bounds
            ((GuideMapView) mapView).setCenter(new geo.GeoPoint(
                    mapDef.maxLatitude + (mapDef.minLatitude - mapDef.maxLatitude) / 2.0,
                    mapDef.maxLongitude + (mapDef.minLongitude - mapDef.maxLongitude) / 2.0));
            final double[] centerAndZoom = GeoUtils.computeCenterAndZoom(mapDef.maxLatitude, mapDef.minLatitude, mapDef.maxLongitude, mapDef.minLongitude, (GuideMapView) mapView);
            // The zoom is the first element of computeCenterAndZoom, truncated to a byte; an empty
            // array leaves the zoom as it was.
            if (centerAndZoom.length > 0)
                ((GuideMapView) mapView).setZoomLevel((byte) centerAndZoom[0]);

        } else if (state.hasValidPosition()) {
            ((GuideMapView) mapView).setCenter(state.position);
            ((GuideMapView) mapView).setZoomLevel((byte) state.zoomLevel);
        }
        ((GuideMapView) mapView).f();
    }

    @Override
    public void onLocationUpdate(final int mapState, final Location position, final int accuracy, final int alpha, final String path, final int rotation, final boolean reset, final String text, final int size, final boolean enabled) {
    }

    @Override
    public void onResultData(LOAD_POI_DATA result, boolean isCache) {
    }

    @Override
    public final void onZoomChanged(float zoom) {
        if (mapView == null)
            return;
        ((GuideMapView) mapView).setNorthOrientation(Math.round(zoom));
    }

    /** The map view of this layer as a guide map: the one createMapView makes. */
    public app.map.GuideMap createMap(android.view.View view) {
        return (app.map.GuideMap) createMapView(view);
    }

    public abstract boolean hasPendingWork();

    public abstract void runPendingWork();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any load still running, then drops the reference.
        AppExecutors.cancel(pendingTask2);
        pendingTask2 = null;
    }

    @Override
    public final void onHeadingChanged(final float heading) {
        if (mapView == null)
            return;
        ((GuideMapView) mapView).setNorthOrientation(Math.round(heading));
    }

    @Override
    public final void onListUpdate(final int selected, final ArrayList items) {
        if (AppUtils.isEmptyList(items) || this.mapView == null)
            return;

        GuideMapView mapView = (GuideMapView) this.mapView;
        // When AppUtils.isValidIndex rejects the index, the first item is used instead, e.g.
        // selected 5 with three items picks index 0.
        Poi selectedItem = (Poi) (AppUtils.isValidIndex(selected, items) ? items.get(selected) : items.get(0));
        if (selectedItem == null || !selectedItem.isValid())
            return;

        try {
            GatePoint ldpi = new GatePoint(selectedItem);
            ldpi.rank = selectedItem.lastIndex;
            GuidePoiItem poiMarker = new GuidePoiItem(mapView, ldpi);
            List markers = mapView.accommodationListOverlay.getItems();
            // Removing before adding keeps a single copy of an equal marker and places the new one
            // last in the overlay's list.
            markers.remove(poiMarker);
            markers.add(poiMarker);
            mapView.accommodationListOverlay.select(poiMarker);

            // The long-press callback is fired from code, with a fresh marker overlay built for
            // the point.
            final MarkerListener eventHandler = mapView.balloonEventHandler;
            if (eventHandler != null)
                eventHandler.onMarkerLongPress(poiMarker, ldpi, mapView.createMarkerOverlay(ldpi));

            mapView.getMapViewPosition().f(selectedItem);

        } catch (final Exception e) {
            return;
        }
        // zoom in on the selected item, up to level 22
        ((GuideMapView) this.mapView).getMapViewPosition().h((byte) GeoUtils.clampToRange(
                ((GuideMapView) this.mapView).getZoomLevelMin(), ((GuideMapView) this.mapView).getZoomLevelMax(), 22F), true);
    }

    @Override
    public void onMapStateChanged(int newState) {
        // Moves to the map's tile definition on every state change; newState itself is not read.
        if (mapView != null) {
            ((GuideMapView) mapView).moveToMapDef(((GuideMapView) mapView).getMapTileDef());
        }
    }

    @Override
    public void refreshMap() {
        initManagers();
        // The returned future replaces pendingTask2; when hasPendingWork is false no task starts
        // and the previous future stays.
        if (hasPendingWork())
            pendingTask2 = AppExecutors.cancelAndRunCache(new LoadTask(this, 6), pendingTask2);
    }
}
