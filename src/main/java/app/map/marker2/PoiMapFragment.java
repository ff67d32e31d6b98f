/*
 * Abstract base fragment that shows points of interest on a Google map. startLoading asks for the
 * map asynchronously, and MapReadyCallback then calls releaseData to enable the location layer and
 * either clustering or plain marker clicks. Selecting a POI replaces the single selectedMarker and
 * binds the in-layout balloon, whose clicks open details or navigation. Bulk markers go through
 * showMarkers, stacked below the selected marker by z-index. onDestroy cancels pending futures and
 * drops the map, caches and markers.
 */
package app.map.marker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.globus.cosmos.guides.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.map.explorer.ExplorerMapActivity;

import java.util.ArrayList;
import java.util.concurrent.Future;

import app.async.BackgroundTask;
import app.callback2.GoogleMapFragment;
import app.concurrent.AppExecutors;
import app.events.ImageLoader;
import app.geo.CityBounds;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.itinerary.job.GoogleMapPoiFragment;
import app.map.ui.MapViewUtils;
import app.map2.MapControls;
import app.map4.MapReadyHandler;
import app.marker.MarkerInfo;
import poi2.PoiState;
import app.poi3.Poi;
import app.poi3.PointOfInterest;
import app.fenvoLio.LoginTaskHandler;
import app.task.MultiTask;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.util2.GeoUtils;
import compat.ColorCompat;
import iconstyle.ClusterIconStyle;
import journal.JournalMapFragment;
import app.tasks4.TaskRunner;
import poi2.PoiFragment;
import geo.GeoPoint;

public abstract class PoiMapFragment<LOAD_POI_DATA> extends PoiFragment<LOAD_POI_DATA, GoogleMtripMap>
        implements GoogleMap.OnMarkerClickListener {
    /**
     * The in-layout balloon panel, found in initMapView. It may be null if the layout lacks it,
     * and every balloon method checks for that.
     */
    public View balloonView;

    @SuppressWarnings("rawtypes")
    public net.sharewire.googlemapsclustering.c_2 clusterManager;

    public LatLng centerLatLng;

    /**
     * Map markers created by showMarkers. They are removed from the map before each replacement.
     */
    public ArrayList clusterMarkers;

    /**
     * Icons keyed only by the first argument of getMarkerIcon. It is set to null in onDestroy, so
     * icons can only be requested before that.
     */
    public SparseArray iconCache = new SparseArray<>();

    /**
     * Future of the background task started in releaseData. It is cancelled before a new one
     * replaces it and on destroy.
     */
    public Future pendingTask3 = null;

    /**
     * At most one marker for the currently selected POI. clearSelectedMarker removes it before
     * another is added.
     */
    public Marker selectedMarker = null;

    /**
     * A BitmapDrawable hands back its own bitmap without drawing. Any other drawable is drawn into
     * a new ARGB_8888 bitmap at its intrinsic size.
     */
    public static Bitmap bitmapFromDrawable(Drawable bitmapDrawable) {
        if (bitmapDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) bitmapDrawable).getBitmap();
        }
        Bitmap createBitmap = Bitmap.createBitmap(bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        bitmapDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        bitmapDrawable.draw(canvas);
        return createBitmap;
    }

    /**
     * Returns null in this class. Subclasses that use getMarkerIcon supply the real bitmap.
     */
    public Bitmap createIconBitmap(int i, int i2, String str) {
        return null;
    }

    // Snippet: id, rating, subject id, color, symbol, flag
    public MarkerOptions createMarkerOptions(int i, Location location, int i2, int i3, String str) {
        // The rating field is fixed at 4.0 and the flag at 0. A z-index of 3.4028235E38f equals
        // Float.MAX_VALUE, so this marker draws above every marker from showMarkers, which all sit
        // at least 100 ulp lower.
        return new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).icon(getMarkerIcon(i2, i3, str)).snippet(i + "," + 4.0f + "," + i2 + "," + i3 + "," + str + "," + 0).title("").zIndex(3.4028235E38f).anchor(0.5f, 0.5f).infoWindowAnchor(0.5f, 1.0f);
    }

    public abstract boolean usesClustering();

    @Override
    public final Object getPoiFromView(View view) {
        return (GoogleMtripMap) getChildFragmentManager().findFragmentById(R.id.mapViewId);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    /**
     * Cancels the cluster manager's two stored futures and this fragment's pending task before
     * dropping references, so no queued work reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SparseArray sparseArray = this.iconCache;
        if (sparseArray != null) {
            sparseArray.clear();
            this.iconCache = null;
        }
        this.balloonView = null;
        MapControls mapControls = this.mapView;
        if (mapControls != null) {
            ((GoogleMtripMap) mapControls).onDestroy();
            this.mapView = null;
        }
        this.selectedMarker = null;
        net.sharewire.googlemapsclustering.c_2 manager = this.clusterManager;
        if (manager != null) {
            AppExecutors.cancel(manager.d);
            manager.d = null;
            AppExecutors.cancel(manager.e);
            manager.e = null;
            this.clusterManager = null;
        }
        ArrayList arrayList = this.clusterMarkers;
        if (arrayList != null) {
            arrayList.clear();
            this.clusterMarkers = null;
        }
        this.centerLatLng = null;
        AppExecutors.cancel(this.pendingTask3);
        this.pendingTask3 = null;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onPoiDataLoaded(PointOfInterest pointOfInterest, boolean z) {
        // A detached fragment or a null POI is ignored. The previous selected marker is removed
        // first, and a POI with invalid coordinates ends with no selected marker at all.
        if (!GuideUtilsKt.isFragmentUnavailable(this) && pointOfInterest != null) {
            clearSelectedMarker();
            if (GeoUtils.isValidCoordinate(pointOfInterest)) {
                GoogleMtripMap googleMapsWrapper = (GoogleMtripMap) this.mapView;
                MarkerOptions basicMarkerOptions = createMarkerOptions(pointOfInterest.databaseId, pointOfInterest.getLocation(), pointOfInterest.priority, pointOfInterest.visits, pointOfInterest.symbol);
                this.selectedMarker = googleMapsWrapper.googleMap.addMarker(basicMarkerOptions);
                // Showing the info window triggers BalloonInfoWindowAdapter, which parses the
                // snippet just built by createMarkerOptions.
                this.selectedMarker.showInfoWindow();
                bindBalloon(pointOfInterest);
                if (z) {
                    MarkerMapUtils.focusOnPoint(true, pointOfInterest, (GoogleMtripMap) this.mapView);
                }
            }
        }
    }

    public final void animateCamera(CameraUpdate cameraUpdate) {
        ((GoogleMtripMap) this.mapView).googleMap.animateCamera(cameraUpdate);
    }

    /**
     * The cache hit depends on `i` alone, so the second and third arguments only matter on the
     * first call. For example, getMarkerIcon(5, red, "A") followed by getMarkerIcon(5, blue, "B")
     * returns the red icon both times.
     */
    public final BitmapDescriptor getMarkerIcon(int i, int i2, String str) {
        if (this.iconCache.indexOfKey(i) < 0) {
            BitmapDescriptor fromBitmap = BitmapDescriptorFactory.fromBitmap(createIconBitmap(i, i2, str));
            this.iconCache.put(i, fromBitmap);
            return fromBitmap;
        }
        return (BitmapDescriptor) this.iconCache.get(i);
    }

    @Override
    public final boolean needsAttach() {
        return false;
    }

    @Override
    public final Class getActivityClass() {
        return ExplorerMapActivity.class;
    }

    @Override
    public void initPoiViews() {
    }

    /**
     * True for every subclass except JournalMapFragment. It decides in releaseData between the
     * cluster manager and onMarkerClick.
     */
    public boolean isClustered() {
        return !(this instanceof JournalMapFragment);
    }

    @Override
    public void initMapView(View view) {
        View balloon = view.findViewById(R.id.balloon_main_layout);
        this.balloonView = balloon;
        if (balloon != null) {
            // The balloon starts hidden, and bindBalloon shows it.
            balloon.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onListUpdate(int i, ArrayList arrayList) {
        if (!AppUtils.isEmptyList(arrayList)) {
            GeoPoint geoPoint;
            if (this instanceof GoogleMapPoiFragment) {
                if (AppUtils.isValidIndex(i, arrayList)) {
                    geoPoint = (GeoPoint) arrayList.get(i);
                } else {
                    geoPoint = (GeoPoint) arrayList.get(0);
                }
                MarkerMapUtils.focusOnPoint(false, geoPoint, (GoogleMtripMap) this.mapView);
                return;
            }

            if (AppUtils.isValidIndex(i, arrayList)) {
                onPoiDataLoaded(new PointOfInterest((Poi) arrayList.get(i)), true);
            } else {
                onPoiDataLoaded(new PointOfInterest((Poi) arrayList.get(0)), true);
            }
        }
    }

    @Override
    public final MapControls createMapView(View view) {
        return (GoogleMtripMap) getChildFragmentManager().findFragmentById(R.id.mapViewId);
    }

    @Override
    public void releaseData() {
        MapControls mapControls = this.mapView;
        if (mapControls != null) {
            GoogleMap map = ((GoogleMtripMap) mapControls).googleMap;
            if (map != null) {
                getActivity();
                if (AppUtils.hasPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                    map.setMyLocationEnabled(true);
                }
                if (isClustered()) {
                    Context context = getContext();
                    (this.clusterManager = new net.sharewire.googlemapsclustering.c_2(context, map)).f = 18;
                    net.sharewire.googlemapsclustering.f_2 clusterMarkerRenderer = new ClusterMarkerRenderer(context);

                    ClusterIconStyle iconStyle = new ClusterIconStyle(context);
                    iconStyle.backgroundColor = ColorCompat.getColor(context, R.color.topBarBkgColor);
                    iconStyle.textColor = ColorCompat.getColor(context, R.color.topBarTextIconColor);
                    clusterMarkerRenderer.c = new ClusterIconStyle(iconStyle);

                    net.sharewire.googlemapsclustering.c_2 manager = this.clusterManager;
                    manager.c.d = clusterMarkerRenderer;

                    // Clusters are recomputed when the camera stops moving, not on every frame.
                    map.setOnCameraIdleListener(this.clusterManager);

                    net.sharewire.googlemapsclustering.c_2 callbackManager = this.clusterManager;
                    LoginTaskHandler spiderifiedItemCliHandler = new LoginTaskHandler(this);
                    callbackManager.c.e = spiderifiedItemCliHandler;
                } else {
                    // Without clustering, marker taps come straight to onMarkerClick.
                    map.setOnMarkerClickListener(this);
                }
                if (usesClustering()) {
                    // Any previous run is cancelled before the new one starts, so repeated
                    // map-ready calls leave at most one task tracked here.
                    this.pendingTask3 = AppExecutors.cancelAndRunCache(new BackgroundTask(this, 11), this.pendingTask3);
                }
            }
        }
    }

    @Override
    public final void onListUpdated() {
        clearSelectedMarker();
        showProgress(false);
    }

    @Override
    public final void startLoading() {
        // Loading starts only once the map is ready. MapReadyCallback then runs releaseData and
        // the POI load in that order.
        GoogleMtripMap googleMapsWrapper = (GoogleMtripMap) this.mapView;
        MapReadyCallback readyCallback = new MapReadyCallback(this);
        googleMapsWrapper.getMapAsync(new MapReadyHandler(googleMapsWrapper, readyCallback));
    }

    @Override
    public Object loadPoiData() {
        return null;
    }

    @Override
    public final void onLocationInvalid() {
        clearSelectedMarker();
    }

    @Override
    public final void onNoMap() {
        // Acts only when Play services report anything other than success (0). It then shows a
        // toast and leaves the screen, so a missing map with services present does nothing here.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != 0) {
            TravelUtils.showToastResource(R.string.can_t_find_google_api, getActivity(), 0);
            ((BaseActivity) getActivity()).onBackPressed();
        }
    }

    @Override
    public final void onZoomChanged(float f) {
    }

    @Override
    public void onResultData(LOAD_POI_DATA obj, boolean z) {
    }

    @Override
    public void onLocationUpdate(int i, Location location, int i2, int i3, String str, int i4, boolean z, String str2, int i5, boolean z2) {
    }

    @Override
    public void onStateRestored(PoiState poiState) {
        // Saved bounds take priority. They are used when hasMapDef is set, or in search or route
        // mode whenever mapDef is non-null, and the camera fits them without animation. Otherwise
        // a saved position is centred.
        if (poiState.hasMapDef || ((isSearchFragment() || isRouteMode()) && poiState.mapDef != null)) {
            MarkerMapUtils.moveCamera(false, false, poiState.mapDef.toLatLngBounds(), -1.0f, (GoogleMtripMap) this.mapView);
        } else if (poiState.hasValidPosition()) {
            boolean z = poiState.centered;
            GeoPoint geoPoint = poiState.position;
            float f = poiState.zoomLevel;
            GoogleMtripMap googleMapsWrapper = (GoogleMtripMap) this.mapView;
            if (geoPoint != null && geoPoint.isValid()) {
                // The saved zoom goes through moveCamera's range check: −1 gives the default, and
                // an out-of-range value gives the minimum zoom. `centered` decides whether the
                // move is animated.
                MarkerMapUtils.moveCamera(z, true, GeoUtils.toBoundingBox(geoPoint, 321.868d).toLatLngBounds(), f, googleMapsWrapper);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (getActivity() instanceof BaseGuideBrowserMapActivity) {
            // Field 0 of the snippet is the POI id, and selection only happens inside a
            // BaseGuideBrowserMapActivity. Returning true in every case consumes the tap, so the
            // map neither opens an info window nor recentres.
            SelectableFragment.select(Integer.parseInt(marker.getSnippet().split(",")[0]), getActivity());
        }
        return true;
    }

    @Override
    public boolean onKeyEvent(int i, boolean z) {
        // The key work runs on a background thread, and the event is always reported as handled.
        AppExecutors.runBackground(new MultiTask(i, 4, this, z));
        return true;
    }

    @Override
    public final GeoPoint getCenterPoint() {
        return new GeoPoint(((GoogleMtripMap) this.mapView).googleMap.getCameraPosition().target);
    }

    @Override
    public final float getZoomLevel() {
        // The zoom is truncated, not rounded: 14.7 becomes 14.0.
        return (float) ((int) ((GoogleMtripMap) this.mapView).googleMap.getCameraPosition().zoom);
    }

    @Override
    public void onMapStateChanged(int changeType) {
        // Only reacts when the map has city bounds. The change type is not used, and the work goes
        // to the disk executor.
        if (((GoogleMtripMap) this.mapView).cityBounds != null) {
            CityBounds cityBounds = ((GoogleMtripMap) this.mapView).cityBounds;
            TaskRunner taskRunner = new TaskRunner(this, cityBounds, 29);
            AppExecutors.runDisk(taskRunner);
        }
    }

    @Override
    public void onHeadingChanged(float f) {
    }

    public void hideBalloon() {
        if (this.balloonView != null) {
            this.balloonView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true, with nothing bound, for a blank snippet or a missing balloon. Otherwise it
     * parses the id from field 0 (for example, "42,4.0,…" gives 42), loads the POI details
     * synchronously, binds the balloon and returns false.
     */
    public boolean onPoiSelected2(MarkerInfo markerInfo) {
        if (!AppUtils.isBlank(markerInfo.snippet)) {
            if (this.balloonView == null) {
                return true;
            }
            int poiId = AppUtils.parseIntObject(markerInfo.snippet.split(",")[0]);
            PointOfInterest poi = poidb.PoiQueries.loadPoiDetails(poiId, getTripDatabase(), false);
            bindBalloon(poi);
            return false;

        } else {
            return true;
        }
    }

    public GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
        // Only valid when this fragment is a GoogleMapPoiFragment; any other subclass makes the
        // cast throw.
        return new BalloonInfoWindowAdapter((GoogleMapPoiFragment) this);
    }

    /**
     * Rebinds the listeners on every call so they point at the current POI. The whole balloon gets
     * kind 0 (details dialog) and the directions view gets kind 1 (navigation). A null POI still
     * binds and shows the balloon, but skips the photo and the hidden-flag update.
     */
    public void bindBalloon(PointOfInterest poi) {
        if (this.balloonView == null) {
            return;
        }
        MapViewUtils.bindBalloonWithPhoto(poi, FontCache.getSubjectsFont(getContext()), this.balloonView);
        if (poi != null) {
            ImageLoader.loadWithFallback(poi.phone, poi.sortIndex, null, (ImageView) this.balloonView.findViewById(R.id.photoIV));
            poi.updateHiddenFlag();
        }
        this.balloonView.setOnClickListener(new BalloonClickListener(this, poi, 0));
        this.balloonView.findViewById(R.id.directionTV).setOnClickListener(new BalloonClickListener(this, poi, 1));
        AppUtils.showViewAnimated(this.balloonView);
    }

    /**
     * Only appends MarkerOptions to the caller's list; nothing is put on the map here. Each
     * filtered POI gets a freshly drawn small icon without using iconCache. Any exception ends the
     * loop silently, keeping the options already added.
     */
    public final void addPoiMarkers(ArrayList arrayList, TripDatabase tripDatabase) {
        try {
            boolean inMapFragment = this instanceof GoogleMapFragment;
            CityBounds cityBounds = ((GoogleMtripMap) this.mapView).cityBounds;
            ArrayList listFiltered = Poi.listFiltered(false, inMapFragment, cityBounds, tripDatabase);
            int size = listFiltered.size();
            for (int i = 0; i < size; i++) {
                Poi poi = (Poi) listFiltered.get(i);
                int i2 = poi.mainColor;
                String str = poi.symbol;
                arrayList.add(poi.basicMarkerOptions(BitmapDescriptorFactory.fromBitmap(bitmapFromDrawable(MapViewUtils.createSmallMarkerBitmap(i2, str, (android.graphics.Typeface) null, getContext())))));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The old markers are removed from the map before the list is cleared, so none linger. The new
     * set starts at z base 100 and does not move the camera.
     */
    @SuppressWarnings("unchecked")
    public void showMarkers(ArrayList arrayList) {
        ArrayList arrayList2 = this.clusterMarkers;
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                ((Marker) this.clusterMarkers.get(i)).remove();
            }
            this.clusterMarkers.clear();
        }
        this.clusterMarkers = MarkerMapUtils.addZIndexedMarkers(arrayList, false, 100, (GoogleMtripMap) this.mapView);
    }

    public void clearSelectedMarker() {
        Marker marker = this.selectedMarker;
        if (marker != null) {
            marker.remove();
            this.selectedMarker = null;
        }
    }

}
