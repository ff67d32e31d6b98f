/*
 * Shows points of interest for one subject as overlay items on a map layer. onLoadError sets
 * categoryId from the intent in POI dialog mode, or otherwise from user preferences. loadPoiData
 * queries the database for POIs of that subject inside the visible area and turns each row into a
 * GatePoint and an OverlayItem; onResultData hands that list to the MarkerLayer and refreshes it.
 * A location update either follows the map's own update path or places a marker and recenters,
 * hiding overlays until onDismiss shows them again. A failed map definition and runPendingWork
 * both schedule a load, and onDestroy cancels the stored future.
 */
package app.dratavan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;

import app.action.SwitchObserver;
import app.concurrent.AppExecutors;
import app.geo.CityBounds;
import app.geo.GatePoint;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.map.GuideMap;
import map.layer.MapLayer;
import app.map.marker.GuideMapView;
import app.map.marker.ItemOverlay;
import app.map.marker.MarkerLayer;
import app.map.marker.PoiOverlay;
import map.overlay.MapMarker;
import app.map2.MapControls;
import app.locale.UserPrefs;
import com.velbevik.view.TitledItem;
import mapoverlay.OverlayItem;
import poidb.PoiQueries;
import app.travel.helpers.TripHelpers;
import app.ui.select.SelectableFragment;
import app.util2.AppSettings;
import app.util2.AppUtils;

import org.mapsforge.android.maps.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

public class MapsforgeBrowserFragment extends MapLayer<List<OverlayItem>, MarkerLayer> {
    @Override
    public final int getLayoutId() {
        return R.layout.guide_browser_map_activity_map_view;
    }

    public boolean firstLoad = true;
    public int categoryId;
    /**
     * onDestroy cancels this through AppExecutors.cancel, which returns at once for null.
     */
    public Future future;
    public androidx.camera.core.impl.e_2 cameraHelper;


    @Override
    public final void onLoadError() {
        // The intent's SUBJECT_ID_1 is used only when the mode extra equals 124000. Any other
        // value falls through to the preferences lookup.
        if (GuideUtilsKt.getIntExtraOrMinusOne("mode_poi_dialog", getActivity().getIntent()) == 124000) {
            Intent intent = getActivity().getIntent();
            categoryId = GuideUtilsKt.getIntExtraOrMinusOne("SUBJECT_ID_1", intent);
            return;
        }
        // The subject the host activity stored under its title key (as its loadState reads it).
        categoryId = UserPrefs.getInstance(getContext()).getInt(0, ((TitledItem) getActivity()).getTitleKey());
    }

    @Override
    public final MapControls createMapView(View view) {
        // Builds a new MarkerLayer on each call, as createMap also does, so the two calls do not
        // share an instance.
        return new MarkerLayer(this, getActivity());
    }

    @Override
    public final GuideMap createMap(View view) {
        return new MarkerLayer(this, getActivity());
    }

    @Override
    public final void initMapView(View mapView2) {

        // The buttons are hidden here. releaseData later hands the same two views to the map as
        // its zoom buttons.
        mapView2.findViewById(R.id.zoomPlusIB).setVisibility(View.GONE);
        mapView2.findViewById(R.id.zoomMinusIB).setVisibility(View.GONE);
    }

    @Override
    public final void initManagers() {
        super.initManagers();
        cameraHelper = new androidx.camera.core.impl.e_2(new SwitchObserver(this, 11), getActivity());
    }

    @Override
    public final List<OverlayItem> loadPoiData() {
        // A synchronized list. It is returned empty when categoryId is below 1 or the visible area
        // is null.
        List<OverlayItem> overlayItems = Collections.synchronizedList(new ArrayList<OverlayItem>());
        if (categoryId > -1) {
            Context appContext = getContext();
            TripDatabase database = TripDatabase.getInstance(appContext);
            // zoomedOut compares the position's d() with the maximum zoom minus 5. With a maximum
            // of 18, it is true for values below 13.
            boolean zoomedOut = ((MarkerLayer) map).getMapViewPosition().d() < ((MarkerLayer) map).getZoomLevelMax() - 5;
            AppSettings.getInstance(appContext);
            CityBounds box = ((MarkerLayer) map).getMapViewPosition().a();
            int subjectId = categoryId;
            GuideMapView mapView = (GuideMapView) map;
            if (subjectId < 1 || box == null) {
                return overlayItems;
            }
            // Mind the names: l and r hold the max and min latitude, t and b the max and min
            // longitude, and they go to queryPoisInArea in that order.
            double l = box.maxLatitude;
            double t = box.maxLongitude;
            double r = box.minLatitude;
            double b = box.minLongitude;
            try {
                Cursor cursor = PoiQueries.queryPoisInArea(subjectId, zoomedOut, l, t, r, b, database);
                try {
                    // The loop also stops early when the map view is destroyed, returning the
                    // items read so far.
                    while (cursor != null && cursor.moveToNext() && !mapView.destroyed) {
                        int subId = d_2.getInt("ZSUBJECT_ZIDMTRIP", cursor);
                        // This local shadows the categoryId field. gate.categoryId therefore gets
                        // the row's category column, while the field keeps the requested subject.
                        int categoryId = d_2.getInt("ZA_ZCATEGORY_ZIDMTRIP", cursor);
                        // Rows without a positive subject id are skipped.
                        if (subId > 0) {
                            GatePoint gate = new GatePoint(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor));
                            gate.databaseId = d_2.getInt("_id", cursor);
                            gate.name = d_2.getString("ZA_ZNAME", cursor);
                            gate.rating = d_2.getRating(cursor);
                            gate.hasRating = d_2.isRatingShown(cursor);
                            gate.subjectId = subId;
                            gate.categoryId = categoryId;
                            String color = d_2.getString("ZA_MAINCOLOR", cursor);
                            gate.color = AppUtils.parseColorOr(0, color);
                            gate.subjectType = d_2.getString("ZSUBJECT_ZTYPE", cursor);
                            gate.symbol = d_2.getString("ZSYMBOL", cursor);

                            OverlayItem item = mapView.createOverlay(gate);
                            overlayItems.add(item);
                        }
                    }
                } finally {
                    // The cursor is closed here, before any exception reaches the outer catch.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Throwable e) {
                // a failed query leaves the items collected so far
            }
            return overlayItems;
        }
        return overlayItems;
    }

    @Override
    public final boolean hasPendingWork() {

        // Returns true unconditionally; runPendingWork responds by scheduling a load.
        return true;
    }

    @Override
    public final void runPendingWork() {
        scheduleLoad(false);
    }

    @Override
    public final void onMapStateChanged(int state) {
        if (map == null) {
            return;
        }
        // While the map is focused, state changes are ignored and the superclass does not refit
        // the view.
        if (!((MarkerLayer) map).isFocused()) {
            super.onMapStateChanged(state);
        }
    }

    @Override
    public final void onLocationUpdate(int tag, Location location, int attribute, int tag1, String tag2, int tag4, boolean updateZoom, String tag5, int tag6, boolean updateCamera) {
        if (map == null) {
            return;
        }
        MarkerLayer mapController = (MarkerLayer) map;
        // With updateZoom, the map follows the location at its current zoom and the overlay
        // controller is refreshed. Otherwise a marker is placed and overlays stay hidden until
        // onDismiss.
        if (updateZoom) {
            updateMapLocation(location, map.getZoomLevel());
            ((MarkerLayer) map).getOverlayController().update();
        } else {
            mapController.setOverlaysVisible(false);
            mapController.getLayer("").setMarker(location, mapController.createMarkerIcon(tag4, tag1, tag2), false);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // center without animation when the location lies inside the map's bounds
            if (TripHelpers.isValidCoordinate(latitude, longitude)) {
                CityBounds bounds = mapController.getMapDef();
                // The lower bounds are exclusive and the upper ones inclusive, so a latitude
                // exactly equal to minLatitude does not recenter.
                if (bounds != null && latitude > bounds.minLatitude && latitude <= bounds.maxLatitude
                        && longitude > bounds.minLongitude && longitude <= bounds.maxLongitude) {
                    b_2 mapViewPosition = mapController.getMapViewPosition();
                    synchronized (mapViewPosition) {
                        mapViewPosition.g(latitude, longitude);
                    }
                    mapViewPosition.a.f();
                }
            }
        }
    }

    @Override
    public final void releaseData() {
        // attaches the map view to the layout and wires the zoom buttons
        View mapView = (View) map;
        View view = getView();
        // The map view is added only when both the fragment view and the map exist. The balloon
        // handler and zoom buttons below are set either way.
        if (view != null && mapView != null) {
            ((LinearLayout) view.findViewById(R.id.mapContentView)).addView(mapView);
        }
        ((MarkerLayer) map).setBalloonEvenHandler(this);
        ((MarkerLayer) map).setZoomButtons(getView().findViewById(R.id.zoomPlusIB),
                getView().findViewById(R.id.zoomMinusIB));
    }

    @Override
    public final void onMarkerLongPress(MapMarker item, GatePoint delta, ItemOverlay marker) {
        // Returns before the superclass handler when the fragment is unavailable, there is no map,
        // or the point is null.
        if (GuideUtilsKt.isFragmentUnavailable(this) || map == null || delta == null) {
            return;
        }
        super.onMarkerLongPress(item, delta, marker);
        // Selects by databaseId when the item is a PoiOverlay or the point's subject matches
        // categoryId, and only inside a guide browser map activity.
        if (item instanceof PoiOverlay || delta.subjectId == categoryId) {
            if (getActivity() instanceof BaseGuideBrowserMapActivity) {
                SelectableFragment.select(delta.databaseId, getActivity());
            }
        }
    }

    @Override
    public final void onResultData(List<OverlayItem> o, boolean isFirstLoad) {
        // The whole list replaces the layer's previous items before the overlays are refreshed.
        List<OverlayItem> pois = o;
        ((MarkerLayer) map).setOverlayItems(pois);
        ((MarkerLayer) map).refreshOverlays();
    }

    @Override
    public final void onDismiss() {
        if (map == null) {
            return;
        }
        ((MarkerLayer) map).setOverlaysVisible(true);
    }


    @Override
    public final void onMapDefFailed(boolean postDownload) {


        // A failed map definition still schedules a load, with the same false argument that
        // runPendingWork uses.
        scheduleLoad(false);
    }

    @Override
    public final String getScreenName() {
        return "Map-Browser-O";
    }

    @Override
    public final boolean isSearchFragment() {
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (cameraHelper != null) {
            cameraHelper.G();
            cameraHelper = null;
        }
        AppExecutors.cancel(future);
        future = null;
    }
}
