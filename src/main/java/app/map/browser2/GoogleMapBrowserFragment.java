/*
 * Shows points of interest on a Google map with clustering, and turns marker taps and POI picks
 * into a selection through SelectableFragment.select. initManagers wires two LiveDataObserver
 * instances: mode 1 goes to the shared view-model source and mode 0 to the e_2 object. Their data
 * runs as background MapDataTask jobs whose futures are kept in pendingTask8 and loadTask.
 * onLocationUpdate places one marker for a valid location and pans the camera to it. onDestroy
 * cancels both futures and drops the observers, the markers and the route line.
 */
package app.map.browser2;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.SparseArray;

import androidx.camera.core.impl.e_2;

import app.concurrent.AppExecutors;
import geo.GeoPoint;
import app.map.marker2.MarkerBounds;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.map.ui.MapViewUtils;
import app.marker.MarkerInfo;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.viewmodel4.SharedViewModelFactory;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.velbevik.map.google.GoogleMtripMap;

import java.util.concurrent.Future;

/**
 * Interactive Google map browser
 */
public class GoogleMapBrowserFragment extends PoiMapFragment<Void> {
    /**
     * Source that cursorObserver is registered with in initManagers; onDestroy removes that
     * observer and nulls this field.
     */
    public SharedViewModelFactory locationProvider;

    public e_2 locationObserver3;

    /**
     * Mode 1 observer: its ArrayList data runs in a MapDataTask whose future replaces loadTask.
     */
    public LiveDataObserver cursorObserver = new LiveDataObserver(this, 1);
    /**
     * Future of the mode 0 task started from e_2 data; it is cancelled before each replacement and
     * in onDestroy.
     */
    public Future pendingTask8;

    /**
     * Cleared and set to null in onDestroy, so it must not be used after destruction.
     */
    public SparseArray markers = new SparseArray<>();

    /**
     * Marker whose custom info window MarkerInfoAdapter last built; clearSelectedMarker hides that
     * window and drops the reference.
     */
    public Marker selectedMarker3;
    /**
     * When this holds markers, onMapStateChanged fits the camera to its bounds instead of running
     * the base handling.
     */
    public MarkerBounds routeInfo;
    public Polyline routeLine;

    public boolean mapReady = true;

    public boolean useRouteLayer = false;

    @Override
    public int getLayoutId() {
        return R.layout.map_view_google;
    }

    @Override
    public boolean usesClustering() {
        return true;
    }

    @Override
    public void initManagers() {
        super.initManagers();
        // Registers cursorObserver with the shared source; onDestroy undoes this with
        // removeRepositoryObserver.
        locationProvider = SharedViewModelFactory.obtain(cursorObserver, getActivity());
        locationObserver3 = new e_2(new LiveDataObserver(this, 0), getActivity());
    }

    @Override
    public void onInitView() {
    }

    @Override
    public void onLoadError() {
    }

    @Override
    public void onMapDefReady(GeoPoint point) {
        showProgress(false);
    }

    @Override
    public void onMapDefFailed(boolean fatal) {
        showProgress(false);
    }

    @Override
    public void onLocationUpdate(int id, Location loc, int visits,
                                    int poiVisits, String label, int sortOrder,
                                    boolean hasLazyItems, String thumb2,
                                    int indexInCursor, boolean firstDataRow) {
        // The previous selection is cleared even when the new location turns out invalid, so an
        // invalid update leaves no new marker.
        clearSelectedMarker();
        if (!GeoUtils.isValidLocation(loc)) {
            return;
        }

        // The cast expects the view inflated from map_view_google to be a GoogleMtripMap.
        GoogleMtripMap map = (GoogleMtripMap) mapView;
        MarkerOptions options = createMarkerOptions(id, loc, sortOrder, poiVisits, label);
        selectedMarker = map.googleMap.addMarker(options);
        // newLatLng only pans to the new marker and keeps the current zoom.
        animateCamera(
                CameraUpdateFactory
                        .newLatLng(new LatLng(loc.getLatitude(), loc.getLongitude())));
    }

    @Override
    public void releaseData() {
        super.releaseData();
        if (mapView != null) {
            final GoogleMtripMap gmap = (GoogleMtripMap) mapView;
            if (gmap.googleMap != null) {
                // Installs a fresh MarkerInfoAdapter after the base release, but only when both
                // the map view and its GoogleMap exist; the new adapter starts with no cached
                // view.
                gmap.googleMap.setInfoWindowAdapter(new MarkerInfoAdapter(this));
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each future is cancelled before its field is nulled, so a running MapDataTask is not
        // left running for a destroyed fragment.
        AppExecutors.cancel(pendingTask8);
        pendingTask8 = null;
        AppExecutors.cancel(loadTask);
        loadTask = null;
        if (markers != null) {

            markers.clear();
            markers = null;
        }
        if (locationObserver3 != null) {
            locationObserver3.G();
            locationObserver3 = null;
        }

        routeLine = null;

        if (locationProvider != null) {
            // Removes the same observer instance registered in initManagers; cursorObserver is
            // nulled only after this.
            locationProvider.removeRepositoryObserver(cursorObserver);
            locationProvider = null;
        }
        cursorObserver = null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The snippet is a comma-separated record whose first field is the guide id. Every path
        // returns true, so the map's default tap handling never runs.
        String markerData = marker.getSnippet();
        if (AppUtils.isBlank(markerData)) {
            return true;
        }
        String[] tokens = markerData.split(",");
        int markerGuideId = AppUtils.parseIntObject(tokens[0]);
        // Ids below 1 select nothing; for example a snippet of "42,..." selects 42, while "0,..."
        // only consumes the tap.
        if (markerGuideId < 1) {
            return true;
        }
        SelectableFragment.select(markerGuideId, getActivity());
        return true;
    }

    @Override
    public boolean onPoiSelected2(MarkerInfo pi) {
        // remove previous marker
        clearSelectedMarker();
        // remove custom view
        selectedMarker3 = null;
        // The priority value of the MarkerInfo is used as the id to select.
        int poiId = pi.getPriority();
        // Returns true without selecting when the id is below 1, and false after a selection.
        if (poiId < 1) {
            return true;
        }
        SelectableFragment.select(poiId, getActivity());
        return false;
    }

    @Override
    public GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        throw new NullPointerException();

    }

    @Override
    public Bitmap createIconBitmap(int sortOrder, int visits, String text2) {
        // sortOrder is ignored; the bitmap depends only on visits and the text.
        return bitmapFromDrawable(MapViewUtils.createBigMarkerBitmap(getContext(),
                visits, text2));
    }

    @Override
    public void clearSelectedMarker() {
        super.clearSelectedMarker();
        if (selectedMarker3 != null) {
            selectedMarker3.hideInfoWindow();
            selectedMarker3 = null;
        }
    }

    @Override
    public void onMapStateChanged(int mapType) {
        // With route markers present the camera fits routeInfo.boundsBuilder; with no route or an
        // empty marker list the base handling runs.
        if (routeInfo != null && !AppUtils.isEmptyList(routeInfo.markers)) {
            MarkerMapUtils.fitBuilder(useRouteLayer, routeInfo.boundsBuilder,
                    (GoogleMtripMap) mapView);
        } else {
            super.onMapStateChanged(mapType);
        }
    }

    @Override
    public String getScreenName() {
        return "Map-Browser-On-My-Way-G";
    }

    @Override
    public boolean isSearchFragment() {
        return true;
    }

}
