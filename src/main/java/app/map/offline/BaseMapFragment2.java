/*
 * Base fragment that connects an SKMapSurfaceViewIMap to the point-of-interest fragment machinery
 * and handles the map's callbacks. attachMapView casts the controls into the shared map field,
 * applies the day style and scale view, and registers this fragment as the map's listener; after
 * that, region-change and resume callbacks call scheduleLoad, and surface creation starts a
 * MapLoadTask. Selection state lives in poiAnnotation, selectedAnnotation, highlightAnnotation and
 * pendingAnnotationData. Each show method first calls clearAnnotations, which puts the plain
 * markers back, then swaps the chosen marker for an emphasized one under the same id. onMapReady
 * sets paused, which gates setLocation, and fades out a cover view.
 */
package app.map.offline;

import app.map.ui.MapViewUtils;
import app.geo.CityBounds;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.job.BrideNixFragment;
import app.listener.ClickAction;
import app.locale.UserPrefs;
import app.map2.MapControls;
import app.poi3.PointOfInterest;
import app.poi3.Poi;
import app.poi3.SelectableAnnotation;
import app.concurrent.AppExecutors;
import app.ui3.SkLordaDexFragment;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.util2.GeoUtils;
import app.util2.VisibilityAnimationListener;
import journal.MapJournalFragment;
import app.map3.SafetyPoiSkMapFragment;
import geo.GeoPoint;
import map.marker.MapMarker;
import poi2.MapLoadTask;
import poi2.PoiFragment;
import poi2.PoiState;
import ui.safetymap.SafetyMapSkFragment;

import com.globus.cosmos.guides.R;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.SKMaps;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKCalloutView;
import com.zentatec.ngx.map.SKCoordinateRegion;
import com.zentatec.ngx.map.SKMapScaleView;
import com.zentatec.ngx.map.SKMapSurfaceView;
import com.zentatec.ngx.map.SKMapViewStyle;
import com.zentatec.ngx.map.SKScreenPoint;
import com.zentatec.ngx.map.maplistener.SKAnnotationListener;
import com.zentatec.ngx.map.maplistener.SKCalloutViewListener;
import com.zentatec.ngx.map.maplistener.SKCompassListener;
import com.zentatec.ngx.map.maplistener.SKCurrentPositionSelectedListener;
import com.zentatec.ngx.map.maplistener.SKMapActionListener;
import com.zentatec.ngx.map.maplistener.SKMapRegionChangedListener;
import com.zentatec.ngx.map.maplistener.SKMapSurfaceCreatedListener;
import com.zentatec.ngx.map.maplistener.SKMapTapListener;
import com.zentatec.ngx.map.maplistener.SKObjectSelectedListener;
import com.zentatec.ngx.map.maplistener.SKPanListener;
import com.zentatec.ngx.map.maplistener.SKZoomListener;
import com.zentatec.ngx.search.SKSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;

public abstract class BaseMapFragment2<LOAD_POI_DATA> extends PoiFragment<LOAD_POI_DATA, SKMapSurfaceViewIMap> implements SKMapSurfaceCreatedListener, SKAnnotationListener, SKMapTapListener, SKCompassListener, SKPanListener, SKZoomListener, SKMapRegionChangedListener, SKCurrentPositionSelectedListener, SKObjectSelectedListener, SKMapActionListener,
		SKCalloutViewListener {
	/**
	 * Handle of the latest AnnotationLoadTask started by startUpdates; each call replaces it, and
	 * onDestroy cancels it.
	 */
	public Future pendingTask4;
	public View balloonLayout;
	/**
	 * Plain marker that showPoiAnnotation took off the map; clearAnnotations deletes its id and
	 * re-adds it only for journal and safety map subclasses.
	 */
	public SKAnnotation poiAnnotation;
	public Poi poiData;
	public Poi selectedPoiData;
	public SKCalloutView calloutView;
	/**
	 * Regular marker saved while a big marker with the same id is shown; clearAnnotations swaps it
	 * back, and onRefreshCalloutView re-selects it when the callout returns.
	 */
	public SKAnnotation selectedAnnotation = null;
	/**
	 * Numbered marker that clearAnnotations puts back in place of the styled name marker from
	 * showNumberedMarker.
	 */
	public SelectableAnnotation highlightAnnotation = null;
	/**
	 * Set when the callout was hidden because the zoom fell below its minimum, so it is shown
	 * again once the zoom recovers.
	 */
	public boolean calloutHidden;
	public View overlayView;
	public boolean mapReady = true;

	/**
	 * False until onMapReady runs; setLocation drops updates while it is false.
	 */
	public boolean paused = false;

	/**
	 * When non-null, clearAnnotations deletes the annotation with its databaseId and then clears
	 * this field.
	 */
	public PointOfInterest pendingAnnotationData = null;

	public BaseMapFragment2() {
	}


	@Override
	public void onSurfaceCreated() {
		// Stops when the fragment is unavailable or has no view, so the load task never starts for
		// a detached fragment.
		if (GuideUtilsKt.isFragmentUnavailable(this) || getView() == null) {
			return;
		}
		// The background map load starts only when SKMaps.e.a is true; isLoadAllowed and
		// setupPoiView check the same flag.
		if (SKMaps.e.a) {
			AppExecutors.runBackground(new MapLoadTask(this, 0));
		}
	}

	@Override
	public LOAD_POI_DATA loadPoiData() {
		return null;
	}

	@Override
	public void onStateRestored(PoiState state) {
		// Route mode fits only to a saved mapDef and never falls back to the saved position; other
		// fragments use the mapDef when hasMapDef is set and the saved position otherwise.
		if (isRouteMode()) {
			if (state.mapDef != null) {
				fitBounds(state.mapDef.toSKBoundingBox(), 4, 4);
			}
			return;
		}
		if (state.hasMapDef) {
			fitBounds(state.mapDef.toSKBoundingBox(), 4, 4);
		} else if (state.hasValidPosition()) {
			final float zoomLevel = state.zoomLevel;
			// The byte cast drops the fraction of the zoom, so 14.7 becomes 14.
			map.moveToLocation(state.position.toCoordinate(), (byte) zoomLevel);
		}
	}

	@Override
	public void onLoadError() {

	}

	@Override
	public final void setLocation(int id, Location location) {
		// Location updates reach super only after onMapReady has set paused; earlier ones are
		// dropped.
		if (paused) {
			super.setLocation(id, location);
		}
	}

	@Override
	public final void onSearchResult(SKSearchResult result, boolean center) {
		if (map != null) {
			// Deleting id -400 before adding the new search marker with that id keeps at most one
			// search marker on the map.
			map.deleteAnnotation(-400);
			final SKCoordinate coordinate = result.coordinate;
			map.addAnnotation(AppUtils.buildUserMarker(-400, coordinate.mapLatitude, coordinate.mapLongitude, getContext()));
			if (center) {
				map.centerOnCoordinate(coordinate);
			}
		}
	}

	@Override
	public final SKMapSurfaceViewIMap getPoiFromView(final View overlayView) {
		return overlayView.findViewById(R.id.skMapSurfaceView);
	}

	@Override
	public final void releaseData() {
	}

	@Override
	public final void onZoomChanged(final float zoomLevel) {
	}

	@Override
	public final void onBearingChanged(final float bearing) {
	}

	@Override
	public void initMapView(final View mainView) {
		// The balloon starts hidden; its click listener is attached only when usesBalloon is true,
		// so for SkLordaDexFragment it has none.
		balloonLayout = mainView.findViewById(R.id.balloon_main_layout);
		if (balloonLayout != null) {
			balloonLayout.setVisibility(View.GONE);
		}
		if (usesBalloon() && balloonLayout != null) {
			balloonLayout.setOnClickListener(new ActionClickListener(this, 0));
		}
	}

	@Override
	public final MapControls createMapView(final View mainView) {
		return (SKMapSurfaceViewIMap) mainView.findViewById(R.id.skMapSurfaceView);
	}

	@Override
	public final boolean needsAttach() {
		return false;
	}

	@Override
	public final void attachMapView(final MapControls controls, PoiFragment pf) {
		// map is assigned before setupView runs, so it is set even when setup returns false.
		map = (SKMapSurfaceViewIMap) controls;
		SKMapSurfaceViewIMap skMapSurfaceViewIMap = (SKMapSurfaceViewIMap) controls;
		// Starting zoom is 19, or 10 for SkLordaDexFragment.
		int zoomLevel = 19;
		if (this instanceof SkLordaDexFragment) {
			zoomLevel = 10;
		}
		String mapsRoot = GeoUtils.getMapsRootDir(getContext());
		// The style is read from daystyle/daystyle.json under the maps root directory.
		String stylePath = mapsRoot + "daystyle/";
		SKMapViewStyle localSKMapViewStyle = new SKMapViewStyle(stylePath, "daystyle.json");
		// The scale view, listener registration and onLoadError run only when setupView returns
		// true; otherwise this fragment receives no map callbacks.
		if (skMapSurfaceViewIMap.setupView(zoomLevel, localSKMapViewStyle)) {
			final SKMapScaleView scaleView = getView().findViewById(R.id.skScaleView);
			if (scaleView != null) {
				final Context appContext = scaleView.getContext();
				// Distance units follow the user's metric preference: kilometres and metres, or
				// miles and feet.
				scaleView.setDistanceUnit(UserPrefs.usesMetricDistance(appContext) ? SKMaps.SKDistanceUnitType.DISTANCE_UNIT_KILOMETER_METERS : SKMaps.SKDistanceUnitType.DISTANCE_UNIT_MILES_FEET);
				scaleView.setDarkerColor(n1.a_2.getColor(appContext, R.color.darkGreyColor));
				scaleView.setTextColor(n1.a_2.getColor(appContext, R.color.darkGreyColor));
				scaleView.setTextSize(scaleView.getResources().getDimensionPixelSize(R.dimen.scale_view_text_size));
			}
			skMapSurfaceViewIMap.setScaleView(scaleView);
			AppUtils.registerMapListeners(skMapSurfaceViewIMap, this);
			// Calls onLoadError as the hook after setup succeeds; in this class it does nothing.
			onLoadError();
		}
	}

	@Override
	public void onResultData(LOAD_POI_DATA resultData, boolean fromCache) {

	}

	@Override
	public void initPoiViews() {

	}

	@Override
	public final boolean isLoadAllowed() {
		return SKMaps.e.a;
	}

	@Override
	public final void setupPoiView(PoiFragment fragment, View view) {
		if (SKMaps.e.a) {
			handleView(this, getView());
		}
	}

	@Override
	public void onMapStateChanged(final int padding) {
		if (map != null) {
			// Refits to the map view's own mapDef with equal padding on every side; nothing
			// happens when map or mapDef is null.
			CityBounds mapDef = map.getMapDef();
			if (mapDef != null) {
				fitBounds(mapDef.toSKBoundingBox(), padding, padding);
			}
		}
	}

	@Override
	public final void onViewAttached(View overlayView) {
		// Balloon clicks go to ActionClickListener action 0 and logo clicks to action 1.
		this.calloutView = overlayView.findViewById(R.id.skCalloutView);
		overlayView.setOnClickListener(new ClickAction(3));
		overlayView.findViewById(R.id.zentatecLogoIV).setOnClickListener(new ActionClickListener(this, 1));
	}

	/**
	 * Adds clickable markers for the filtered points of interest.
	 *
	 * @return the ids of the added markers, or null on failure
	 */
	public final ArrayList<Integer> createMarkers(ArrayList<SelectableAnnotation> markers) {
		// Appends one selectable annotation per filtered Poi of the map's mapDef to the caller's
		// markers list and returns the matching primary keys in the same order. On an exception it
		// returns null, though markers may already hold some entries.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			ArrayList<Poi> list = Poi.listFiltered(false, false, map.getMapDef(), getTripDatabase());
			for (Poi poi : list) {
				// marker views are cached per symbol
				HashMap markerCache = map.markerViews;
				View markerView;
				if (markerCache == null) {
					markerView = null;
				} else {
					markerView = (View) markerCache.get(poi.symbol);
					if (markerView == null) {
						markerView = MapViewUtils.createMarkerView(poi.mainColor, poi.symbol, 0.0F, null, R.layout.marker_layout, map.getContext());
						markerCache.put(poi.symbol, markerView);
					}
				}
				SelectableAnnotation sa = AppUtils.buildAnnotation(poi.primaryKey, poi.latitude, poi.longitude, false, -1, markerView, null);
				sa.selectable = true;
				markers.add(sa);
				ids.add(poi.primaryKey);
			}
		} catch (Exception e) {
			return null;
		}
		return ids;
	}

	@Override
	public final float getZoomLevel() {
		// Falls back to zoom 17 while no map is attached.
		return map == null ? 17 : map.getZoomLevel();
	}

	@Override
	public final void moveToMapDef(CityBounds geoDef, boolean b, boolean b1) {
		if (map != null && geoDef != null) {
			fitBounds(geoDef.toSKBoundingBox(), 4, 4);
		}
	}

	public final void fitBounds(SKBoundingBox box, int paddingH, int paddingV) {
		if (map == null) {
			return;
		}
		// Padding goes to fitBoundingBox as horizontal, vertical, horizontal, vertical.
		this.map.fitBoundingBox(box, paddingH, paddingV, paddingH, paddingV);
	}

	public boolean usesBalloon() {
		// Only SkLordaDexFragment has no balloon; this decides initMapView, onListUpdate and
		// onSingleTap behaviour.
		return !(this instanceof SkLordaDexFragment);
	}

	@Override
	public void onDestroy() {
		// After super, drops every view and annotation reference, then cancels the pending
		// annotation task and clears its handle.
		super.onDestroy();
		calloutView = null;
		balloonLayout = null;
		overlayView = null;
		selectedAnnotation = null;
		highlightAnnotation = null;
		poiAnnotation = null;
		poiData = null;
		selectedPoiData = null;
		pendingAnnotationData = null;
		AppExecutors.cancel(pendingTask4);
		pendingTask4 = null;
	}

	public final void startUpdates() {
		// Passes the old handle along with the new AnnotationLoadTask and stores the returned
		// handle, so pendingTask4 tracks only the newest task.
		pendingTask4 = AppExecutors.cancelAndRunCache(new AnnotationLoadTask(this, 0), pendingTask4);
	}

	public abstract void loadData();

	/** After the map view resumes: reloads the points of the current region. */
	public void onMapResumed() {
		scheduleLoad(false);
	}

	/**
	 * Shows a safety score point (keyed by its ROW_ID, labelled with its score) as the selected
	 * marker; the plain marker of the same id is kept in poiAnnotation, which clearAnnotations
	 * puts back.
	 */
	public void showPoiAnnotation(app.poi3.GeoPoint poi) {
		// Clearing first restores the previous selection before this point's own marker is
		// removed.
		clearAnnotations();
		map.deleteAnnotation(poi.databaseId);
		Context context = getContext();
		// The label is the count as an integer, so a count of 72 shows "72", and
		// scoreToColor(count) colours it. The two markers differ only in the boolean flag: the
		// false one is kept, the true one is drawn.
		String label = AppUtils.formatLocalized(context, "%d", poi.count);
		poiAnnotation = AppUtils.buildTextMarker(poi.databaseId, poi.latitude, poi.longitude, false, MapViewUtils.scoreToColor(poi.count), label, context);
		map.addAnnotation(AppUtils.buildTextMarker(poi.databaseId, poi.latitude, poi.longitude, true, MapViewUtils.scoreToColor(poi.count), label, context));
	}

	public final void refreshTask() {
		// Unlike startUpdates, this run is not stored, so onDestroy cannot cancel it.
		AppExecutors.runDisk(new AnnotationLoadTask(this, 1));
	}

	/**
	 * Hides the callout and restores the selected and highlighted annotations.
	 */
	public final void clearAnnotations() {
		// Each restore deletes by id and then re-adds the saved marker, because the emphasized
		// marker occupies the same id.
		if (map != null) {
			if (calloutView != null) {
				calloutView.setVisibility(View.GONE);
			}
			if (poiAnnotation != null) {
				map.deleteAnnotation(poiAnnotation.annotationId);
				// Journal and safety score maps keep the plain annotation after it is removed.
				if (this instanceof MapJournalFragment || this instanceof SafetyPoiSkMapFragment || this instanceof SafetyMapSkFragment) {
					map.addAnnotation(poiAnnotation);
				}
				poiAnnotation = null;
			}
			if (pendingAnnotationData != null) {
				map.deleteAnnotation(pendingAnnotationData.databaseId);
				pendingAnnotationData = null;
			}
			if (selectedAnnotation != null) {
				map.deleteAnnotation(selectedAnnotation.annotationId);
				map.addAnnotation(selectedAnnotation);
				selectedAnnotation = null;
			}
			if (highlightAnnotation != null) {
				map.deleteAnnotation(highlightAnnotation.annotationId);
				map.addAnnotation(highlightAnnotation);
				highlightAnnotation = null;
			}
		}
	}

	@Override
	public final void onListUpdate(int selectedIndex, ArrayList list) {
		// An empty list leaves the map unchanged.
		if (AppUtils.isEmptyList(list)) {
			return;
		}
		// Outside BrideNixFragment the items are Pois, and the selected one, or the first when the
		// index is invalid, goes to onPoiDataLoaded; BrideNixFragment treats the items as
		// SKCoordinates and fits the map to one.
		if (!(this instanceof BrideNixFragment)) {
			PointOfInterest pd = new PointOfInterest(AppUtils.isValidIndex(selectedIndex, list) ? (Poi) list.get(selectedIndex) : (Poi) list.get(0));
			onPoiDataLoaded(pd, true);
			return;
		}
		if (usesBalloon()) {
			if (calloutView != null) {
				calloutView.setVisibility(View.GONE);
			}
			hideBalloon();
			clearAnnotations();
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		SKBoundingBox box = CityBounds.boundingBoxOf(AppUtils.isValidIndex(selectedIndex, list) ? (SKCoordinate) list.get(selectedIndex) : (SKCoordinate) list.get(0));
		int horPadding = (int) AppUtils.dpToPx(15, metrics);
		// At density 2, top is (int)(15*2+0.5) = 30 and bottom is (int)(45*2+0.5) = 90; the final
		// 150 is not scaled by density.
		int topPadding = (int) (15 * metrics.density + 0.5f);
		int botPadding = (int) (45 * metrics.density + 0.5f);
		if (map != null) {
			map.fitBoundingBox(box, horPadding, topPadding, botPadding, 150);
		}
	}

	/**
	 * Shows a point of interest with a big marker and keeps its regular marker as the selected annotation.
	 *
	 * @param data Place of interest to show
	 */
	public final void showAnnotationData(final PointOfInterest data) {
		// With no map or no data, the current selection is left untouched.
		if (map == null || data == null) {
			return;
		}
		clearAnnotations();
		map.deleteAnnotation(data.databaseId);
		// The regular marker is saved and a big marker is added under the same id, so
		// clearAnnotations can swap them back.
		selectedAnnotation = AppUtils.buildAnnotation(data.databaseId, data.latitude, data.longitude, false, -1, map.getMarkerView(data.sortOrder, data.visits, data.name), null);
		map.addAnnotation(AppUtils.buildAnnotation(data.databaseId, data.latitude, data.longitude, false, -1, map.getBigMarkerView(data.sortOrder, data.visits, data.name, null), null));
	}

	@Override
	public void onLocationUpdate(final int locationSource, final Location coordinates, final int newColor, final int newIconId, final String newName, final int annotationId, final boolean defaultPos, final String sourceId, final int changeId, final boolean moveMap) {
		if (map == null) {
			return;
		}
		// When defaultPos is true, the markers stay as they are, but the map can still move.
		if (!defaultPos) {
			final double lat = coordinates.getLatitude();
			final double lon = coordinates.getLongitude();
			if (map != null) {
				clearAnnotations();
				map.deleteAnnotation(locationSource);
				selectedAnnotation = AppUtils.buildAnnotation(locationSource, lat, lon, false, -1, map.getMarkerView(newColor, newIconId, newName), null);
				map.addAnnotation(AppUtils.buildAnnotation(locationSource, lat, lon, false, -1, map.getBigMarkerView(newColor, newIconId, newName, null), null));
			}
		}
		if (moveMap) {
			// Moves to the new position at the current zoom.
			map.moveToLocation(GeoPoint.toCoordinate(coordinates), map.getZoomLevel());
		}
	}

	@Override
	public final void onPoiSelected(MapMarker marker) {
		// Fits a one-point bounding box and then centres on that point.
		SKCoordinate[] coords = new SKCoordinate[1];
		coords[0] = marker.coordinate;
		fitBounds(CityBounds.boundingBoxOf(coords), 4, 4);
		map.centerOnCoordinate(coords[0]);
	}

	public void showNumberedMarker(PointOfInterest data, int position) {
		if (map == null || data == null) {
			return;
		}
		clearAnnotations();
		map.deleteAnnotation(data.databaseId);
		// The saved marker shows the position number in the default typeface; the drawn one shows
		// the name in the subjects font. Both carry the position, so clearAnnotations restores the
		// numbered one.
		highlightAnnotation = AppUtils.buildStyledMarker(data.databaseId, data.latitude, data.longitude, data.visits, position + "", false, Typeface.DEFAULT, getContext());
		highlightAnnotation.numbered = true;
		highlightAnnotation.number = position;
		SelectableAnnotation selectableAnnotation = AppUtils.buildStyledMarker(data.databaseId, data.latitude, data.longitude, data.visits, data.name, true, FontCache.getSubjectsFont(getContext()), getContext());
		selectableAnnotation.numbered = true;
		selectableAnnotation.number = position;
		map.addAnnotation(selectableAnnotation);
	}

	@Override
	public final void onActionPan() {
	}

	@Override
	public final void onActionZoom() {
	}

	@Override
	public void onMapRegionChanged(SKCoordinateRegion arg0) {
	}

	@Override
	public void onMapRegionChangeEnded(SKCoordinateRegion arg0) {
		if (map == null || GuideUtilsKt.isFragmentUnavailable(this)) {
			return;
		}
		// Reloads only when a pan or zoom ends, since onMapRegionChanged does nothing.
		scheduleLoad(false);
	}

	@Override
	public final void onDoubleTap(SKScreenPoint screenPoint) {

	}

	@Override
	public void onSingleTap(SKScreenPoint screenPoint) {
		// Taps are ignored when there is no balloon; otherwise they hide the callout and balloon
		// and restore the markers.
		if (!usesBalloon()) {
			return;
		}
		if (calloutView != null) {
			calloutView.setVisibility(View.GONE);
		}
		hideBalloon();
		clearAnnotations();
	}

	@Override
	public final void onLongPress(SKScreenPoint screenPoint) {

	}

	@Override
	public final void onRefreshCalloutView() {
		if (calloutView != null) {
			// Below the callout's minimum zoom a visible callout is hidden and flagged; at or
			// above it, a flagged callout is restored by re-selecting selectedAnnotation. Both
			// actions are posted to the main looper.
			if (map.getZoomLevel() < calloutView.getMinimumZoomLevel() && calloutView.isShown()) {
				calloutHidden = true;
				new Handler(Looper.getMainLooper()).post(calloutView::hide);
			} else if (map.getZoomLevel() >= calloutView.getMinimumZoomLevel() && calloutHidden) {
				calloutHidden = false;
				new Handler(Looper.getMainLooper()).post(() -> onAnnotationSelected(selectedAnnotation));
			}
		}
	}

	@Override
	public final void onShouldRedrawCalloutView() {
		if (calloutView != null && calloutView.isShown()) {
			calloutView.redraw(map);
		}
	}

	@Override
	public final void onShouldRepositionCalloutView(SKMapSurfaceView skMapSurfaceView) {
		if (calloutView != null && calloutView.isShown()) {
			calloutView.repositionView(skMapSurfaceView);
		}
	}

	@Override
	public final void onCompassSelected() {
	}

	@Override
	public final void onCurrentPositionSelected() {
	}

	@Override
	public final void onObjectSelected(int arg0) {
	}

	@Override
	public final void onMapActionDown(SKScreenPoint arg0) {
		// When GPS_MODE reads 2, touching the map stores 801; other values stay unchanged.
		final int viewMenu = preferences.getInt(0, "GPS_MODE");
		if (viewMenu == 2) {
			preferences.setInt(801, "GPS_MODE");
		}
	}

	@Override
	public final void onMapActionUp(SKScreenPoint arg0) {
	}

	@Override
	public boolean isRouteMode() {
		// Only SafetyMapSkFragment is in route mode, which changes how onStateRestored positions
		// the map.
		return this instanceof SafetyMapSkFragment;
	}

	/**
	 * Hides the balloon view.
	 */
	public void hideBalloon() {
		AppUtils.showViewDown(balloonLayout);
	}

	@Override
	public final void onRotateMap() {
	}

	@Override
	public void onMapReady() {
		// Setting paused opens setLocation. Then the parent fragment is notified, or the activity
		// if the parent is not a MapReadyCallback, and finally the cover view fades out.
		initManagers();
		paused = true;
		if (getParentFragment() instanceof MapReadyCallback) {
			((MapReadyCallback) getParentFragment()).onMapReady();
		} else if (getActivity() instanceof MapReadyCallback) {
			((MapReadyCallback)getActivity()).onMapReady();
		}
		final View rootView = getView();
		if (rootView == null) {
			return;
		}
		final View cover = rootView.findViewById(R.id.hack_fake_bkg);
		final Animation fadeOutAnim = AnimationUtils.loadAnimation(cover.getContext(), R.anim.fade_out_medium); // Create the animation.
		fadeOutAnim.setAnimationListener(new VisibilityAnimationListener(cover, 2));
		cover.startAnimation(fadeOutAnim);
	}


}
