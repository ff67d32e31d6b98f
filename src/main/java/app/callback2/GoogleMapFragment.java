/*
 * Displays trip markers and route lines on a Google Maps view. The constructor creates two
 * MapDataObserver instances: kind 0 receives cursor data and starts a background MapDataTask, and
 * kind 1 receives the selected Trip and passes it to the distance model. initManagers binds both
 * observers, and onDestroy removes them and cancels pendingTask. Results reach onResultData as an
 * Object array: index 0 holds markers, index 1 holds polylines and index 2 holds an optional fit
 * flag. Marker taps and info windows read the marker's comma-separated snippet.
 */
package app.callback2;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velbevik.map.google.GoogleMtripMap;

import app.concurrent.AppExecutors;
import app.geo.CityBounds;
import app.livedata.VccViewModel;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.map.ui.MapViewUtils;
import app.guide.utils.GuideUtilsKt;
import app.poi3.Trip;
import app.settings.DistanceViewModel;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.viewmodel.base.BaseViewModel;

import geo.GeoPoint;

import java.util.ArrayList;

public class GoogleMapFragment extends PoiMapFragment<Object[]> {
  
  /**
   * Set from the bundle's third element in showResults and passed to fitBuilder later. It stays
   * false until a non-empty marker list arrives.
   */
  public boolean shouldFitBounds = false;
  /**
   * Holds the builder returned when markers were added. While it is null, onMapStateChanged defers
   * to the superclass. onDestroy clears it.
   */
  public LatLngBounds.Builder boundsBuilder;
  
  public MapDataObserver routeObserver;
  public MapDataObserver locationObserver5;
  public VccViewModel locationFinder;
  public DistanceViewModel dataLoader;
  public Trip selectedPlace;
  
  public GoogleMapFragment() {
    super();
    // Both observers are created here so that initManagers can register them with the view models
    // and onDestroy can remove them again.
    this.routeObserver = new MapDataObserver(this, 0);
    this.locationObserver5 = new MapDataObserver(this, 1);
  }
  
  @Override
  public final int getLayoutId() {
    return com.globus.cosmos.guides.R.layout.map_view_google;
  }
  
  @Override
  public final boolean usesClustering() {
    return false;
  }
  
  @Override
  public final GoogleMap.InfoWindowAdapter getInfoWindowAdapter() {
    throw null;
  }
  
  @Override
  public final Bitmap createIconBitmap(int state, int position, String label) {
    return PoiMapFragment.bitmapFromDrawable(MapViewUtils.createBigMarkerBitmap(getContext(), position, label));
  }

  @Override
  public final String getScreenName() {
    return "Map-Trip-G";
  }
  
  @Override
  public final void initManagers() {
    super.initManagers();
    // Assigned before locationFinder is bound, because the kind 1 observer calls
    // dataLoader.applyDistance.
    this.dataLoader = DistanceViewModel.attach(routeObserver, getActivity());
    locationFinder = VccViewModel.bindObserver(locationObserver5, getActivity());
  }
  
  @Override
  public final void releaseData() {
    GoogleMtripMap mapView = (GoogleMtripMap) this.mapView;
    
    // googleMap may not exist yet, so the adapter and click listener are installed only once the
    // inner map is there.
    if (mapView != null && mapView.googleMap != null) {
      GoogleMap innerMap = mapView.googleMap;
      getActivity();
      innerMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(this));
      innerMap.setOnMarkerClickListener(this);
    }
  }
  
  @Override
  public final boolean isSearchFragment() {
    return true;
  }

  @Override
  public final void onLoadError() { }

  @Override
  public final void onLocationUpdate(
      int marker, Location location, int appColor, int type, String shortcut, 
      int markerSize, boolean displayLabels, String displayText, int textSize, boolean displayBorder) {
    
    // Runs before the validity check, so an invalid location still removes the previously selected
    // marker.
    clearSelectedMarker();
    
    if (GeoUtils.isValidLocation(location)) {
      GoogleMtripMap mapView = (GoogleMtripMap) this.mapView;

      MarkerOptions markerOptions = createMarkerOptions(marker, location, markerSize, type, shortcut);
      Marker mapMarker = mapView.googleMap.addMarker(markerOptions);
      
      // Kept so that clearSelectedMarker and hideBalloon can remove this marker later.
      selectedMarker = mapMarker;
      
      LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
      // newLatLng moves only the camera centre and keeps the current zoom.
      final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
      animateCamera(cameraUpdate);
    }
  }
  
  @Override
  public final void onResultData(Object[] query, boolean isStale) {
    // isStale is not used; stale and fresh results are drawn the same way.
    showResults(query);
  }

  @Override
  public final void scheduleLoad(boolean isFreshLoad) {
  }
  
  public final void showResults(Object[] bundle) {
    
    // A null bundle draws nothing and leaves the camera where it is.
    if (bundle == null) {
      return;
    }
    
    ArrayList markers = (ArrayList) bundle[0];
    
    // With no markers, the camera animates to the city centre at the city's minZoom. If the bounds
    // or the centre are null, the camera does not move.
    if (markers.isEmpty()) {
      GoogleMtripMap googleMapView = (GoogleMtripMap) this.mapView;
      CityBounds bounds = googleMapView.cityBounds;
      if (bounds != null) {
        GeoPoint center = bounds.center();
        if (center != null) {
          final CameraUpdate update = CameraUpdateFactory.newLatLngZoom(center.toLatLng(), bounds.minZoom);
          googleMapView.googleMap.animateCamera(update);
        }
      }
      
    } else {
      // getArrayItemOrNull is used because the bundle may have only two elements. The flag is also
      // stored in the field so onMapStateChanged can use it.
      boolean shouldFit = shouldFitBounds = AppUtils.parseBooleanObject(AppUtils.getArrayItemOrNull(2, bundle));
      boundsBuilder = MarkerMapUtils.addMarkersWithBounds(markers, true, shouldFit, (GoogleMtripMap) this.mapView);
    }
    
    // Polylines are drawn in both branches. Every element must be a PolylineOptions, or the cast
    // throws.
    ArrayList polylines = (ArrayList) bundle[1];
    for (Object polyLine : polylines) {
      ((GoogleMtripMap) this.mapView).googleMap.addPolyline((PolylineOptions) polyLine);
    }
  }
  
  @Override
  public final void onInitView() {
  }

  public final void releaseMap() {
    
    if (this.mapView != null) {
      ((GoogleMtripMap) this.mapView).release();
    }
  }
  
  @Override
  public final void hideBalloon() {
    clearSelectedMarker();
  }
  
  @Override
  public final void onDestroy() {
    
    super.onDestroy();
    boundsBuilder = null;
    
    // Each observer is detached from its view model before the references are dropped, so no later
    // callback reaches this fragment.
    BaseViewModel.removeObserverFromRepository(dataLoader, routeObserver);
    dataLoader = null;
    routeObserver = null;
    
    BaseViewModel.removeObserverFromRepository(locationFinder, locationObserver5);
    locationFinder = null;
    locationObserver5 = null;
    selectedPlace = null;
    
    // Cancels the last task that routeObserver started through cancelAndRun.
    AppExecutors.cancel(pendingTask);
    pendingTask = null;
  }
  
  @Override
  public final boolean onMarkerClick(final Marker marker) {
    
    marker.showInfoWindow();
    // The first comma-separated snippet field must be an integer key. For example, a snippet of
    // "42,…" selects item 42.
    String[] split = marker.getSnippet().split(",");
    int key = Integer.parseInt(split[0]);
    SelectableFragment tripModel = (SelectableFragment) GuideUtilsKt.obtainActivityViewModel(
        SelectableFragment.class, getActivity());
    
    tripModel.setSourceItem(key);
    // Returning true consumes the click, so Google Maps skips its default camera move and info
    // window.
    return true;
  }
  
  @Override
  public final void onMapStateChanged(int state) {
    
    // Until showResults keeps a bounds builder, map state changes go to the superclass. After
    // that, they refit the camera to the markers.
    if (boundsBuilder == null) {
      super.onMapStateChanged(state);
      
    } else {
      MarkerMapUtils.fitBuilder(shouldFitBounds, boundsBuilder, (GoogleMtripMap) this.mapView);
    }
  }
  
}
