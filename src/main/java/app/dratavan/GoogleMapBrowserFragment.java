/*
 * Shows points of interest for one subject as clustered markers on a Google map. When the map
 * definition is ready, and also when it fails, scheduleLoad(false) is called. loadPoiData fills a
 * list through PoiLoader using subjectId, dialog mode and lastLocation2. onResultData wraps each
 * MarkerOptions in a MarkerInfo for the cluster manager and, on the first non-empty result, stores
 * bounds that onMapStateChanged later fits the camera to. onLoadError sets subjectId from the
 * launching intent or from user preferences, and onDestroy drops cameraHelper, markers and the
 * cached location and bounds.
 */
package app.dratavan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.velbevik.map.google.GoogleMtripMap;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;

import app.action.SwitchObserver;
import geo.GeoPoint;
import app.helpers.AppHelper;
import app.locale.UserPrefs;
import com.velbevik.view.TitledItem;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.location.LocationCache;
import app.location4.LocationHelper;
import app.marker.MarkerInfo;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.map.ui.MapViewUtils;
import app.guide.store.PoiQueries;
import app.state.ViewState;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.viewmodel.ReviewStore;
import app.viewmodel.base.SourceViewModel;

import java.util.ArrayList;

public class GoogleMapBrowserFragment extends PoiMapFragment<ArrayList<MarkerOptions>> {
    @Override
    public final int getLayoutId() {
    	return R.layout.map_view_google;
    }
    
    public androidx.camera.core.impl.e_2 cameraHelper;
    public int subjectId;
    public Location lastLocation2;
    /**
     * Set only by the first non-empty onResultData, because later calls see it already non-null.
     * onDestroy clears it.
     */
    public LatLngBounds.Builder boundsBuilder;
    /**
     * True when that first result held exactly one marker. It is passed to fitBuilder together
     * with boundsBuilder.
     */
    public boolean singleMarker;

    public ArrayList markerOptions;
    public ArrayList markers;
    public Polyline polyline;
    public boolean firstLoad = true;

    @Override
    public final void setLocation(int rank, final Location location) {
        super.setLocation(rank, location);
        // lastLocation2 changes only when a significant move is reported. It therefore stays the
        // reference point for the next comparison and for loadPoiData.
        if (LocationHelper.hasMovedSignificantly(lastLocation2, location, this)) {
            lastLocation2 = location;
            SourceViewModel vm = ReviewStore.obtain(getActivity());
            ViewState vs = new ViewState(2);
            vs.owner = null;
            vm.addSourceItem(vs);
        }
    }

    @Override
    public final void onInitView() {
    }

    @Override
    public final boolean usesClustering() {

        return true;
    }

    @Override
    public final void onMapDefFailed(boolean refresh) {
        // A load is scheduled whether or not the map definition could be loaded.
        scheduleLoad(false);
    }

    @Override
    public final void onMapDefReady(GeoPoint ignored) {
        scheduleLoad(false);
    }

    @Override
    public final void onResultData(ArrayList<MarkerOptions> data, boolean clearAdapter) {
        ArrayList<MarkerOptions> markerOptions = data;
        // A null result adds nothing and leaves the bounds unset.
        if (markerOptions != null) {
            ArrayList infoList = new ArrayList<>();
            for (MarkerOptions arrayList : markerOptions) {
                infoList.add(new MarkerInfo(arrayList));
            }
            clusterManager.addItems(infoList);
            // Example: a first result with one marker sets singleMarker to true and builds bounds
            // around it. A later result with five markers is still added to the clusters but does
            // not change the stored bounds.
            if (boundsBuilder == null && !markerOptions.isEmpty()) {
                singleMarker = markerOptions.size() == 1;
                boundsBuilder = MarkerMapUtils.fitMarkers((GoogleMtripMap) map, markerOptions);
            }
        }
    }

    @Override
    public final void releaseData() {
        super.releaseData();
        // If map or its googleMap is null, neither the info window adapter nor cameraHelper is set
        // up.
        if (map == null || ((GoogleMtripMap) map).googleMap == null) {
            return;
        }
        ((GoogleMtripMap) map).googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
        cameraHelper = new androidx.camera.core.impl.e_2(new SwitchObserver(this, 10), getActivity());
    }

    @Override
    public final boolean onPoiSelected2(MarkerInfo marker) {
        int value = marker.getPriority();
        // A priority below 1 returns true without selecting anything. Otherwise the priority is
        // the id passed to SelectableFragment.select, and only when the host is a guide browser
        // map activity.
        if (value < 1) {
            return true;
        }
        if (getActivity() instanceof BaseGuideBrowserMapActivity) {
            SelectableFragment.select(value, getActivity());
        }
        return false;
    }

    @Override
    public final void onLocationUpdate(int tag, Location location, int style, int strokeWidth, String kind, int fillColor,
                                    boolean updateZoom, String heading, int marker, boolean animate) {
        // The previously selected marker is cleared even when the new location is invalid, so an
        // invalid update leaves no selected marker.
        clearSelectedMarker();
        if (GeoUtils.isValidLocation(location)) {
            MarkerOptions options = createMarkerOptions(tag, location, fillColor, strokeWidth, kind);
            selectedMarker = ((GoogleMtripMap) map).googleMap.addMarker(options);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // newLatLng only moves the center and keeps the current zoom.
            CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
            animateCamera(update);
        }
    }

    @Override
    public final GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        throw new NullPointerException();
    }

    @Override
    public final void onMapStateChanged(int state) {
        // Markers in the markerOptions field take precedence: the camera fits all their positions,
        // using the single-marker case when there is exactly one. Otherwise the bounds from the
        // first load are used, and without them the superclass handles the change.
        if (!AppUtils.isEmptyList(markerOptions)) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Object o : markerOptions) {
                builder.include(((MarkerOptions) o).getPosition());
            }
            MarkerMapUtils.fitBuilder(markerOptions.size() == 1, builder, (GoogleMtripMap) map);
            return;
        }
        if (boundsBuilder == null) {
            super.onMapStateChanged(state);
        } else {
            MarkerMapUtils.fitBuilder(singleMarker, boundsBuilder, (GoogleMtripMap) map);
        }
    }

    @Override
    public final Bitmap createIconBitmap(int category, int strokeWidth, String style) {
        return PoiMapFragment.bitmapFromDrawable(MapViewUtils.createBigMarkerBitmap(getContext(), strokeWidth, style));
    }

    @Override
    public final Object loadPoiData() {
        // Returns null, not an empty list, when the fragment is unavailable.
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return null;
        }
        ArrayList list = new ArrayList<>();
        TripDatabase db = TripDatabase.getInstance(getContext());
        // Fills list in place. Dialog mode and lastLocation2, which onLoadError and setLocation
        // set, are passed along to the loader.
        poidata.PoiLoader.loadMarkers(subjectId, list, isPoiDialogMode(), lastLocation2, db);
        return list;
    }

    @Override
    public final void onLoadError() {
        if (isPoiDialogMode()) {
            Intent intent = getActivity().getIntent();
            subjectId = GuideUtilsKt.getIntExtraOrMinusOne("SUBJECT_ID_1", intent);
            int longIndex = app.util2.AppPrefs.getUta(getContext());
            // without a known location, fall back to the most recent cached one
            if (longIndex != -1 && lastLocation2 == null) {
                lastLocation2 = LocationCache.instance.getRecentLocation();
            }
            return;
        }
        // The subject the host activity stored under its title key (as its loadState reads it).
        subjectId = UserPrefs.getInstance(getContext()).getInt(0, ((TitledItem) getActivity()).getTitleKey());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null checks turn a repeated onDestroy, or one that runs before releaseData, into a
        // no-op for these fields.
        if (cameraHelper != null) {
            cameraHelper.G();
            cameraHelper = null;
        }
        if (markers != null) {
            markers.clear();
            markers = null;
        }
        polyline = null;
        lastLocation2 = null;
        boundsBuilder = null;
    }

    @Override
    public final String getScreenName() {
        return "Map-Browser-G";
    }
}
