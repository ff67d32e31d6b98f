/*
 * Shows points of interest as clustered markers on a search-mode Google Maps screen and passes
 * taps to SelectableFragment.select. initManagers registers two MapDataObserver instances: kind 1
 * on the ForecastViewModel and kind 0 on the e_2 bridge. Their callbacks queue CursorTask jobs
 * into pendingTask and pendingTask6. The first non-empty showMarkers call stores the first
 * marker's position in centerLatLng, and later map state changes move back to it. onDestroy
 * cancels both tasks, detaches the observers and clears the cached marker data.
 */
package app.map.browser;

import android.graphics.Bitmap;
import android.location.Location;
import android.util.SparseArray;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.velbevik.map.google.GoogleMtripMap;

import app.concurrent.AppExecutors;
import app.forecast.ForecastViewModel;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.map.ui.MapViewUtils;
import app.marker.MarkerInfo;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;
import app.util2.GeoUtils;

import geo.GeoPoint;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class GoogleMapBrowserFragment extends PoiMapFragment<Void> {
    public Polyline routeLine;
    /**
     * Kind-1 observer that receives marker lists. It is created with the fragment so that
     * initManagers can register it and onDestroy can remove the same instance.
     */
    public MapDataObserver resultObserver = new MapDataObserver(this, 1);
    /**
     * Set to false after the first showMarkers call whether or not that call had markers, so only
     * that first call can centre the map.
     */
    public boolean firstLoad = true;
    public ForecastViewModel networkMonitor;
    /**
     * Marker whose info window is open. MarkerInfoWindowAdapter sets it, and clearSelectedMarker
     * hides and drops it.
     */
    public Marker selectedMarker2;
    public androidx.camera.core.impl.e_2 liveDataBridge;
    /**
     * Handle of the cursor task queued by the kind-0 observer. Each new cursor passes this handle
     * to cancelAndRunCache and stores the returned one.
     */
    public Future pendingTask6;
    public SparseArray markerCache = new SparseArray();
    public ArrayList markerList;

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_google;
    }

    @Override
    public final void onLocationUpdate(int i, Location location, int i2, int i3, String str, int i4, boolean z, String str2, int i5, boolean z2) {
        // Clears the current selection first, so an invalid location only clears it and adds
        // nothing.
        clearSelectedMarker();
        if (GeoUtils.isValidLocation(location)) {
            // Only i, i3, i4 and str reach the marker options; the remaining arguments play no
            // part here.
            this.selectedMarker = ((GoogleMtripMap) this.mapView).googleMap.addMarker(createMarkerOptions(i, location, i4, i3, str));
            animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    @Override
    public final void onLoadError() {
    }

    @Override
    public final void releaseData() {
        super.releaseData();
        // The info window adapter is installed only when both the map view and its GoogleMap
        // exist; otherwise only the base release runs.
        if (this.mapView != null && ((GoogleMtripMap) this.mapView).googleMap != null) {
            ((GoogleMtripMap) this.mapView).googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
        }
    }

    @Override
    public final void onInitView() {
    }

    @Override
    public final void onMapDefReady(GeoPoint geoPoint) {
        // Ready and failed both call scheduleLoad(false), so markers still load when the map
        // definition fails.
        scheduleLoad(false);
    }

    @Override
    public final void onMapDefFailed(boolean z) {
        scheduleLoad(false);
    }

    @Override
    public final void initManagers() {
        super.initManagers();
        // onDestroy removes this same resultObserver, so the field must keep this instance until
        // then.
        this.networkMonitor = ForecastViewModel.obtain(this.resultObserver, getActivity());
        // The kind-0 observer feeds cursors into pendingTask6. The bridge is released with G() in
        // onDestroy.
        this.liveDataBridge = new androidx.camera.core.impl.e_2(new MapDataObserver(this, 0), getActivity());
    }

    @Override
    public final boolean usesClustering() {
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both queued tasks are cancelled and their handles dropped before the caches and
        // observers they use are cleared.
        AppExecutors.cancel(this.pendingTask6);
        this.pendingTask6 = null;
        AppExecutors.cancel(this.pendingTask);
        this.pendingTask = null;
        if (this.markerCache != null) {
            this.markerCache.clear();
            this.markerCache = null;
        }
        if (this.liveDataBridge != null) {
            this.liveDataBridge.G();
            this.liveDataBridge = null;
        }
        if (this.markerList != null) {
            this.markerList.clear();
            this.markerList = null;
        }
        this.routeLine = null;
        if (this.networkMonitor != null) {
            // Removal needs resultObserver, which is set to null only on the next step.
            this.networkMonitor.removeRepositoryObserver(this.resultObserver);
            this.networkMonitor = null;
        }
        this.resultObserver = null;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Returns true on every path, which tells GoogleMap the click is consumed. For example, a
        // snippet starting "42," selects item 42, while a blank snippet or one starting "0,"
        // selects nothing.
        String snippet = marker.getSnippet();
        if (AppUtils.isBlank(snippet)) {
            return true;
        }
        // The first field of the snippet is the item id
        int parseIntObject = AppUtils.parseIntObject(snippet.split(",")[0]);
        if (parseIntObject < 1) {
            return true;
        }
        SelectableFragment.select(parseIntObject, getActivity());
        return true;
    }

    @Override
    public final boolean onPoiSelected2(MarkerInfo markerInfo) {
        clearSelectedMarker();
        this.selectedMarker2 = null;
        // The priority serves as the item id. A value below 1 returns true without selecting; a
        // valid value selects the item and returns false.
        int priority = markerInfo.getPriority();
        if (priority < 1) {
            return true;
        }
        SelectableFragment.select(priority, getActivity());
        return false;
    }

    @Override
    public final GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        throw null;
    }

    @Override
    public final Bitmap createIconBitmap(int i, int i2, String str) {
        // Ignores i and draws the big marker bitmap from i2 and str.
        return PoiMapFragment.bitmapFromDrawable(MapViewUtils.createBigMarkerBitmap(getContext(), i2, str));
    }

    @Override
    public final boolean isSearchFragment() {
        return true;
    }

    @Override
    public final void showMarkers(ArrayList arrayList) {
        super.showMarkers(arrayList);
        // Example: a first call with [m1, m2] centres on m1 and stores its position; because
        // firstLoad is then false, later calls never move the camera here.
        if (this.firstLoad && !AppUtils.isEmptyList(arrayList)) {
            this.centerLatLng = ((MarkerOptions) arrayList.get(0)).getPosition();
            MarkerMapUtils.moveToLatLng(this.centerLatLng, (GoogleMtripMap) this.mapView);
        }
        this.firstLoad = false;
    }

    @Override
    public final void clearSelectedMarker() {
        super.clearSelectedMarker();
        // Hides the window before dropping the reference, so a deselected marker does not keep its
        // info window open.
        if (this.selectedMarker2 != null) {
            this.selectedMarker2.hideInfoWindow();
            this.selectedMarker2 = null;
        }
    }

    @Override
    public final String getScreenName() {
        return "Map-Browser-Near-Accommodation-G";
    }

    @Override
    public final void onMapStateChanged(int i) {
        // Once showMarkers has stored centerLatLng, every state change moves back to that point
        // instead of running the base handling.
        if (this.centerLatLng == null) {
            super.onMapStateChanged(i);
        } else {
            MarkerMapUtils.moveToLatLng(this.centerLatLng, (GoogleMtripMap) this.mapView);
        }
    }
}
