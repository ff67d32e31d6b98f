/*
 * Base fragment for map screens of points of interest. It attaches a map view, computes the
 * starting map position in the background, and reacts to activity-scoped view-model updates.
 * onViewCreated drives setup: initMapView runs, then setupPoiView attaches the map directly or
 * through an ActionTask. attachMapView calls startLoading, which runs MapLoadTask kind 0 to build
 * a PoiState with loadMapState. Four MapEventObservers and the ChangeObserver are registered in
 * initManagers, and onDestroy removes them and nulls every listener. pendingTask holds the latest
 * queued JournalTask load; scheduleLoad replaces it and region changes cancel it.
 */
package poi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import androidx.fragment.app.FragmentActivity;

import app.dispatch.TaskHolder;
import app.util2.GeoUtils;
import app.concurrent.AppExecutors;
import app.config.defaults.AppConfig;
import app.geo.CityBounds;
import app.loader.ActiveObserver;
import app.search.viewmodel.SearchViewModel;
import app.guide.store.TripDatabase;
import app.guide.ui.ChangeObserver;
import app.guide.utils.GuideUtilsKt;
import app.journal5.JournalTask;
import app.locale.UserPrefs;
import app.location2.LocationAwareFragment;
import app.location4.LocationHelper;
import app.map.fragment.GoogleMapFragment;
import app.map.offline.MapAnchor;
import app.map2.MapControls;
import app.dratavan.GoogleMapBrowserFragment;
import app.poi3.GuideQueries;
import app.poi3.Poi;
import app.poi3.PointOfInterest;
import app.task.ActionTask;
import app.task.MapTaskFragment;
import app.time.TimeUtils;
import app.travel.helpers.TripHelpers;
import app.ui.BaseTask;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.viewmodel.ReviewStore;
import app.viewmodel.ReviewStoreImpl;
import app.viewmodel15.ItineraryViewModel;
import app.viewmodel15.ViewModelProviderFactory;
import app.viewmodel5.EmptyViewModel;
import app.viewmodel5.EmptyViewModelFactory;

import com.zentatec.ngx.map.SKCoordinateRegion;
import com.zentatec.ngx.search.SKSearchResult;


import geo.GeoPoint;
import geo.MapPosition;

import java.util.ArrayList;
import java.util.concurrent.Future;

import jobs.SavePositionJob;

import map.marker.MapMarker;
import map.state.MapStateHolder;
import map.state.SharedMapModel;

import routing.ui.RouteNavigationFragment;

public abstract class PoiFragment<LOAD_POI_DATA, MAP_VIEW extends MapControls> extends LocationAwareFragment {

    /**
     * Set by attachMapView and cleared in onDestroy. The observers and tasks check it for null
     * before touching the map.
     */
    public MapControls mapView;
    /** The same map view as mapView, typed for the subclass. */
    public MAP_VIEW map;
    public SearchViewModel gpsTracker;
    public ReviewStore searchHelper;
    public ViewModelProviderFactory navigationManager;

    public EmptyViewModelFactory compassManager;

    public MapStateHolder routeManager;

    /**
     * The last location setLocation accepted. Non-forced updates are compared against it and
     * skipped when the device has not moved significantly.
     */
    public Location lastLocation;
    /**
     * The latest scheduled JournalTask load. scheduleLoad replaces it, and cancelPendingLoad and
     * onDestroy cancel it.
     */
    public Future pendingTask = null;
    /** The subclass's own data load, cancelled and replaced as a whole. */
    public Future loadTask;
    /** The poi whose balloon or dialog is open. */
    public Poi selectedItem;
    public long lastUpdateTime = -1L;

    /**
     * The observers are created with the fragment, so initManagers registers the same instances
     * that onDestroy later removes. Kind 0 handles location events.
     */
    public MapEventObserver mapListener = new MapEventObserver(this, 0);

    public ChangeObserver locationListener = new ChangeObserver(this, 14);

    /**
     * Kind 1 handles map result actions, 2 guide map moves, 3 view-state events, and 4 falls
     * through to the marker branch.
     */
    public MapEventObserver routeListener = new MapEventObserver(this, 1);
    public MapEventObserver eventListener = new MapEventObserver(this, 2);
    public MapEventObserver searchListener = new MapEventObserver(this, 3);

    public MapEventObserver centerListener = new MapEventObserver(this, 4);

    public abstract Object loadPoiData();

    public abstract MapControls createMapView(View view);

    /**
     * Only an animated request moves the map. When animated is false, or no map is attached,
     * nothing happens.
     */
    public void moveToMapDef(CityBounds bounds, boolean animated, boolean adjust) {
        if (animated) {
            MapControls mapView = this.mapView;
            if (mapView != null) {
                mapView.applyMapDef(bounds, true, true);
            }
        }
    }

    public void onStateRestored(PoiState poiState) {
    }

    public boolean isSpecialMode() {
        return this instanceof RouteNavigationFragment;
    }

    public final boolean isPoiDialogMode() {
        // True only when the host intent's mode_poi_dialog extra equals 124000. It needs an
        // attached activity.
        return GuideUtilsKt.getIntExtraOrMinusOne("mode_poi_dialog", getActivity().getIntent()) == 124000;
    }

    public void scheduleLoad(boolean forceReload) {
        // The previous pending future is passed to cancelAndRunCache together with the new
        // JournalTask, and the returned future becomes the pending one.
        this.pendingTask = AppExecutors.cancelAndRunCache(new JournalTask(3, this, forceReload), this.pendingTask);
    }

    /**
     * Used by handleView when needsAttach is false; it returns the map view the subclass creates
     * from the layout.
     */
    public Object getPoiFromView(View view) {
        return createMapView(view);
    }

    public void setupPoiView(PoiFragment owner, View view) {
        handleView(owner, view);
    }

    public abstract void releaseData();

    public void onNoMap() {
    }

    public abstract void onLoadError();

    public abstract void initMapView(View view);

    public abstract void initPoiViews();

    public abstract void onInitView();

    public abstract void onResultData(LOAD_POI_DATA data, boolean z);

    public void reloadData() {
        scheduleLoad(false);
    }

    public boolean isLoadAllowed() {
        return true;
    }

    public void onMapDefReady(GeoPoint geoPoint) {
    }

    public void onMapDefFailed(boolean z) {
    }

    public boolean needsAttach() {
        return true;
    }

    public void onMapReady() {
    }

    public void onViewAttached(View view) {
    }

    public abstract void onZoomChanged(float f);

    /**
     * Any queued load is cancelled as soon as the map region starts to change.
     */
    public void onMapRegionChangeStarted(SKCoordinateRegion sKCoordinateRegion) {
        cancelPendingLoad();
    }

    public void onPoiDataLoaded(PointOfInterest pointOfInterest, boolean z) {
    }

    public abstract void onMapStateChanged(int i);

    public void onPoiSelected(MapMarker mapMarker) {
    }

    public void onSearchResult(SKSearchResult result, boolean z) {
    }

    /**
     * The mode checks test the concrete class: route mode for GoogleMapFragment, search for
     * GoogleMapBrowserFragment. MapLoadTask uses both to decide whether onStateRestored runs.
     */
    public boolean isRouteMode() {
        return this instanceof GoogleMapFragment;
    }

    /**
     * Each view model is obtained from the host activity, and its LiveData is observed with the
     * activity as lifecycle owner. The observers therefore stay attached until the activity's
     * lifecycle ends or onDestroy removes them. refreshMap, reached from enableMyLocation, calls
     * this again with the same observer instances.
     */
    public void initManagers() {
        MapEventObserver mapListener = this.mapListener;
        FragmentActivity activity = getActivity();
        ViewModelProviderFactory buildSettings =
                (ViewModelProviderFactory) GuideUtilsKt.getViewModel(ViewModelProviderFactory.class, activity);
        ((ItineraryViewModel) buildSettings.liveData).observe(activity, mapListener);
        navigationManager = buildSettings;

        MapEventObserver centerListener = this.centerListener;
        FragmentActivity activity1 = getActivity();
        EmptyViewModelFactory x = (EmptyViewModelFactory) GuideUtilsKt.getViewModel(EmptyViewModelFactory.class, activity1);
        ((EmptyViewModel) x.liveData).observe(activity1, centerListener);
        compassManager = x;

        ChangeObserver locationListener = this.locationListener;
        FragmentActivity activity2 = getActivity();
        SearchViewModel listener = (SearchViewModel) GuideUtilsKt.getViewModel(SearchViewModel.class, activity2);
        ((ActiveObserver) listener.liveData).observe(activity2, locationListener);
        gpsTracker = listener;

        MapEventObserver routeListener = this.routeListener;
        FragmentActivity activity3 = getActivity();
        MapStateHolder routeManager = MapStateHolder.obtain(activity3);
        ((SharedMapModel) routeManager.liveData).observe(activity3, routeListener);
        this.routeManager = routeManager;

        AppSettings.getInstance(getContext());

        MapEventObserver searchListener = this.searchListener;
        FragmentActivity activity4 = getActivity();
        ReviewStore reviewStore = ReviewStore.obtain(activity4);
        ((ReviewStoreImpl) reviewStore.liveData).observe(activity4, searchListener);
        searchHelper = reviewStore;
    }

    public void refreshMap() {
        initManagers();
    }

    public boolean onKeyEvent(int i, boolean flag) {
        return false;
    }

    public boolean isSearchFragment() {
        return this instanceof GoogleMapBrowserFragment;
    }

    /**
     * Fallback used by loadMapState when the map reports no definition of its own.
     */
    public CityBounds getDefaultMapDef() {
        AppSettings.getInstance(getContext());
        return TimeUtils.getDefaultMapDef(getDateHelper());
    }

    /**
     * Builds the starting PoiState in priority order. The map's definition, or the default, is
     * always set, and search fragments stop there. Next comes a stored center for this activity
     * class and main destination, when it is valid and inside the definition. Then come the center
     * latitude and longitude arguments, marked as centered. When a recenter applies, the
     * definition's center with a clamped zoom, or the definition itself, is used. Otherwise the
     * state carries just the definition. It is called from MapLoadTask's doInBackground.
     */
    public PoiState loadMapState(MapControls map) {

        CityBounds mapDef = map.getMapDef();

        if (mapDef == null) {
            mapDef = getDefaultMapDef();
        }

        PoiState newState = new PoiState();

        newState.mapDef = mapDef;

        if (isSearchFragment()) {
            return newState;
        }

        Class screenClass = getActivityClass();
        Context context = getContext();
        String sku = AppUtils.getMainDestinationId(context);
        MapAnchor storedPoint = null;
        // Without a main destination id, no stored point is read, and the later stored-point
        // checks fail.
        if (!AppUtils.isBlank(sku)) {
            String latKey = AppUtils.latitudeKey(screenClass, sku);
            String lonKey = AppUtils.longitudeKey(screenClass, sku);
            String zoomKey = AppUtils.zoomLevelKey(screenClass, sku);

            BaseTask storage = UserPrefs.getInstance(context);
            SharedPreferences stored = (SharedPreferences) ((TaskHolder) storage.preferences).getPrimary();
            // Presence is checked on the underlying SharedPreferences, while values are read
            // through the UserPrefs wrapper. A point is built only when latitude, longitude and
            // zoom keys all exist.
            if (stored.contains(latKey) && stored.contains(lonKey) && stored.contains(zoomKey)) {
                float centerLat = storage.getFloat(latKey, -500.0f);
                float centerLon = storage.getFloat(lonKey, -500.0f);
                int zoomRat = storage.getInt(-1, zoomKey);
                storedPoint = new MapAnchor(centerLat, centerLon, zoomRat);
            }
        }

        // offsetY is used as the latitude and offsetX as the longitude. A stored zoom of 0 or less
        // keeps PoiState's default of 17.
        if (mapDef != null && storedPoint != null && TripHelpers.isValidCoordinate(storedPoint.offsetY, storedPoint.offsetX)
                && mapDef.containsCoordinate(storedPoint.offsetY, storedPoint.offsetX)) {
            newState.position = new GeoPoint(storedPoint.offsetY, storedPoint.offsetX);
            int zoom = storedPoint.index;
            if (zoom > 0) {
                newState.zoomLevel = zoom;
            }

            return newState;
        }

        Bundle args = getArguments();

        // A missing bundle or key gives -500 for that coordinate. The arguments' position is used
        // only when isValidCoordinate accepts the pair.
        double centerLat = args != null ? args.getDouble("center_latitude_key", -500.00) : -500.00;
        double centerLon = getArguments() != null ? getArguments().getDouble("center_longitude_key", -500.00) : -500.00;

        if (TripHelpers.isValidCoordinate(centerLat, centerLon)) {
            newState.position = new GeoPoint(centerLat, centerLon);
            newState.centered = true;
            return newState;
        }

        Context context1 = getContext();
        BaseTask preferences = this.preferences;

        AppConfig.getInstance(context1);
        String recenterKey = AppConfig.prefKey(AppConfig.locale);

        boolean keepStoredPoint = !((TaskHolder) preferences.preferences).getBoolean(recenterKey, false, true)
                && !UserPrefs.getInstance(context1).getBoolean("RESET_GMAP", false)
                && storedPoint != null
                && TripHelpers.isValidCoordinate(storedPoint.offsetY, storedPoint.offsetX)
                && mapDef != null && mapDef.containsCoordinate(storedPoint.offsetY, storedPoint.offsetX);

        // When a recenter applies and the definition has a center, both the recenter flag and
        // RESET_GMAP are written back as false first, so the next load does not recenter again.
        if (!keepStoredPoint && mapDef != null) {
            GeoPoint center = mapDef.center();
            if (center != null) {
                BaseTask preferences2 = this.preferences;
                AppConfig.getInstance(context1);
                String recenterKey2 = AppConfig.prefKey(AppConfig.locale);
                Boolean value = Boolean.FALSE;
                // Key and value are both stored encoded
                ((TaskHolder) preferences2.preferences).putString(recenterKey2, value.toString(), true);
                UserPrefs.getInstance(context1).putBoolean("RESET_GMAP", false);
                // With an empty or ghost selected guide sku, the map opens at the definition's
                // center. Its zoom is 22 clamped to the map view's own zoom range on a
                // MapTaskFragment, or to the definition's minZoom and maxZoom elsewhere. With a
                // real guide selected, only the definition is kept, with hasMapDef set by its
                // validity.
                if (GuideQueries.isEmptyOrGhostSku(GuideQueries.getSelectedGuideSku(TripDatabase.getInstance(context1)))) {
                    if (this instanceof MapTaskFragment) {
                        newState.position = center;
                        newState.zoomLevel = GeoUtils.clampToRange(mapView.getZoomLevelMin(), mapView.getZoomLevelMax(), 22.0f);
                        return newState;
                    }
                    newState.position = center;
                    newState.zoomLevel = GeoUtils.clampToRange(mapDef.minZoom, mapDef.maxZoom, 22.0f);
                    return newState;
                }
                newState.mapDef = mapDef;
                newState.hasMapDef = mapDef.isValid();
                return newState;
            }
        }

        // Reached when no recenter is done or the definition has no center.
        if (mapDef != null) {
            newState.mapDef = mapDef;
            newState.hasMapDef = mapDef.isValid();
        }

        return newState;
    }

    public void onListUpdate(int i, ArrayList arrayList) {
    }

    /**
     * These return null and -1 when no map is attached, instead of failing.
     */
    public GeoPoint getCenterPoint() {
        MapControls map = mapView;
        return map == null ? null : map.getCenterPoint();
    }

    public float getZoomLevel() {
        MapControls map = mapView;
        return map == null ? -1.0f : map.getZoomLevel();
    }

    public void onLocationInvalid() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Errors from refresh are swallowed, so the observer and task cleanup below still runs.
        try {
            if (this.mapView != null) {
                this.mapView.refresh();
                this.mapView = null;
                this.map = null;
            }
        } catch (Exception ignored) {
        }

        cancelPendingLoad();
        this.lastUpdateTime = -1L;

        // Each registered observer is detached from its view model, then both references are
        // dropped, so later emissions no longer reach this fragment.
        if (this.navigationManager != null) {
            this.navigationManager.removeObserver(this.mapListener);
            this.navigationManager = null;
        }
        this.mapListener = null;

        if (this.compassManager != null) {
            this.compassManager.removeObserver(this.centerListener);
            this.compassManager = null;
        }
        this.centerListener = null;

        if (this.gpsTracker != null) {
            this.gpsTracker.removeObserver(this.locationListener);
            this.gpsTracker = null;
        }
        this.locationListener = null;

        if (this.routeManager != null) {
            this.routeManager.removeObserver(this.routeListener);
            this.routeManager = null;
        }
        this.routeListener = null;

        AppExecutors.cancel(this.pendingTask);
        this.pendingTask = null;
        this.eventListener = null;
        if (this.searchHelper != null) {
            this.searchHelper.removeObserver(this.searchListener);
            this.searchHelper = null;
        }
        this.searchListener = null;
        this.lastLocation = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The map state is reset, then its current center is saved by a background SavePositionJob
        // keyed by the activity class. This happens only when the center passes isValidCoordinate.
        if (this.mapView != null) {
            this.mapView.reset();
            MapControls map = this.mapView;
            Class cls = getActivityClass();
            Context context = getContext();
            MapPosition mapPosition = map.getMapPosition();
            if (mapPosition != null) {
                GeoPoint center = mapPosition.center;
                if (TripHelpers.isValidCoordinate(center.latitude, center.longitude)) {
                    AppExecutors.execute(new SavePositionJob(context, cls, center, mapPosition));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume, the map recenters only when one is attached.
        if (mapView != null) {
            mapView.zoomToCenter();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // onViewAttached and initMapView run before setupPoiView attaches the map and may start
        // loading. initPoiViews runs afterwards, and screen usage is tracked last.
        onViewAttached(view);
        initMapView(view);
        setupPoiView(this, view);
        initPoiViews();

        String screenName = getScreenName();

        UsageTracker.trackActivity(getContext(), screenName);
    }

    public abstract String getScreenName();

    /** The activity whose name keys this screen's stored map position: by default the host. */
    public Class getActivityClass() {
        return getActivity().getClass();
    }

    public TripDatabase getDatabase() {
        return getDateHelper();
    }

    public TripDatabase getTripDatabase() {
        return getDateHelper();
    }

    /** Shows or hides the layout's waitingProgressBar, where the layout has one. */
    public void showProgress(boolean show) {
        View view = getView();
        View progress = view == null ? null : view.findViewById(R.id.waitingProgressBar);
        if (progress != null) {
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onLoadingStarted() {
        showProgress(true);
    }

    /** Told when the list of POIs on the map was updated; the Google map screen clears its selection. */
    public void onListUpdated() {
    }

    /**
     * The same object is stored both as MapControls and as the subclass's MAP_VIEW, and attaching
     * at once starts the owner's background load.
     */
    public void attachMapView(MapControls mapControls, PoiFragment owner) {
        this.mapView = mapControls;
        this.map = (MAP_VIEW) mapControls;
        owner.startLoading();
    }

    /**
     * Reached from MapLoadTask kind 1 only after it checks that mapView is non-null. It turns on
     * my-location, recenters, queues a non-forced load and registers the view-model observers
     * through refreshMap.
     */
    public void enableMyLocation() {
        mapView.setEnableMyLocation(true);
        mapView.zoomToCenter();
        scheduleLoad(false);
        refreshMap();
    }

    public final void updateMapLocation(Location location, float zoomLevel) {
        // Requires a non-null mapView. The location-event branch and setLocation both check this
        // before calling.
        this.mapView.moveToLocation2(location, zoomLevel);
    }

    public final void updateMapLocation(GeoPoint point, float zoomLevel) {
        updateMapLocation(GeoPoint.toLocation(point.latitude, point.longitude), zoomLevel);
    }

    public abstract void onLocationUpdate(int i, Location location, int i2, int i3, String str, int i4, boolean z,
            String str2, int i5, boolean z2);

    public void startLoading() {
        // releaseData drops the subclass's previous data before MapLoadTask kind 0 computes a new
        // PoiState.
        releaseData();
        AppExecutors.runBackground(new MapLoadTask(this, 0));
    }

    @Override
    public void setLocation(int source, Location location) {
        super.setLocation(source, location);

        if (mapView == null || GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }

        // Sources 2 and 738 always move the map to the new location
        boolean forceUpdate = source == 2 || source == 738;

        if (!forceUpdate && !LocationHelper.hasMovedSignificantly(lastLocation, location, this)) {
            return;
        }

        // lastLocation is updated before the map calls, so a failed map update still counts as
        // accepted. Exceptions from the map are swallowed.
        lastLocation = location;
        try {
            mapView.showLocation(location, forceUpdate);
            if (location != null && forceUpdate && TripHelpers.isValidCoordinate(location.getLatitude(), location.getLongitude())) {
                if (source == 738) {
                    updateMapLocation(location, GeoUtils.clampToRange(mapView.getZoomLevelMin(), mapView.getZoomLevelMax(), mapView.getDefaultZoomPercent()));
                    return;
                }
                updateMapLocation(location, mapView.getZoomLevel());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onHeadingChanged(float heading) {
        onZoomChanged(heading);
    }

    public final void handleView(PoiFragment owner, View view) {

        // When isLoadAllowed is false, no map is attached and loading never starts.
        if (!isLoadAllowed()) return;

        // When needsAttach is true, attaching is handed to an ActionTask of kind 20 run in the
        // background. Otherwise the owner's map view is created from this view and attached at
        // once.
        if (owner.needsAttach()) {
            AppExecutors.runBackground(new ActionTask(this, owner, view, 20));
        } else {
            attachMapView((MapControls) owner.getPoiFromView(view), owner);
        }
    }

    public final void cancelPendingLoad() {
        AppExecutors.cancel(this.pendingTask);
        this.pendingTask = null;
    }
}
