/*
 * Shows one POI as a single large marker on a Google map and keeps the camera fitted to it.
 * onLoadError reads the map mode and the poi from the fragment arguments. loadPoiData turns that
 * poi into a one-element list of MarkerOptions, and onResultData adds the list to the map and
 * keeps the bounds that fitMarkers returns. From then on, onMapStateChanged re-fits the camera to
 * those bounds instead of running the inherited handling, until onDestroy clears them.
 */
package app.map.locate;

import android.graphics.Typeface;
import android.os.BaseBundle;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;

import app.args.FragmentArgs;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import poi2.PoiState;
import app.map.ui.MapViewUtils;
import app.poi3.Poi;
import app.util2.FontCache;
import model.RouteType;

import java.util.ArrayList;

public class LocateGoogleMapFragment extends
    PoiMapFragment<ArrayList<MarkerOptions>> {

  /**
   * Set in onLoadError. When it is TRIP_JOURNAL, loadPoiData passes true as the second argument of
   * toMarkerOptions.
   */
  public RouteType mapMode;

  public Poi poi;

  /**
   * Bounds builder from fitMarkers in onResultData. While it is non-null, onMapStateChanged
   * re-fits to it. It stays null when no data arrived.
   */
  public LatLngBounds.Builder poiBounds;

  /**
   * True when the loaded list held exactly one marker; fitBuilder receives it on every re-fit.
   */
  public boolean singlePoi;

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Once this is null, later map state changes fall back to the inherited handling.
    poiBounds = null;
  }

  @Override
  public final String getScreenName() {
    return "Map-Locate-POI-G";
  }

  @Override
  public final int getLayoutId() {
    return R.layout.map_view_google;
  }

  @Override
  public final boolean isClustered() {
    return false;
  }

  @Override
  public final void onInitView() {
  }

  @Override
  public final void onStateRestored(PoiState state) {
    // NOOP
  }

  @Override
  public final void onLoadError() {
    int type = RouteType.LOCATE_POI.id;
    BaseBundle bundle = getArguments();
    // The map mode defaults to LOCATE_POI when there are no arguments or the "com.velbevik.map.mode"
    // key is missing.
    mapMode = RouteType.valueOf(bundle != null ? bundle.getInt("com.velbevik.map.mode", type) : type);
    // A missing poi makes loadPoiData return null, so no marker is ever added.
    poi = FragmentArgs.getPoi(this);
  }

  @Override
  public final void releaseData() {
    super.releaseData();
    scheduleLoad(false);
  }

  @Override
  public final boolean usesClustering() {
    return false;
  }

  @Override
  public final Object loadPoiData() {
    Poi poi = this.poi;
    Typeface typeface = null;
    // A null result reaches onResultData, which returns early and leaves poiBounds null.
    if (poi == null) {
      return null;
    }
    ArrayList<MarkerOptions> tmp = new ArrayList<MarkerOptions>();
    String label = poi.label;
    final int color = poi.mainColor;
    final int subjectId = poi.subjectId;
    // When subjectId is 900002 the marker shows "!" in the font from FontCache. Otherwise it shows
    // poi.symbol with the still-null typeface. The drawn drawable is converted to a bitmap and
    // then to a descriptor.
    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(PoiMapFragment.bitmapFromDrawable(
        MapViewUtils.createBigMarkerBitmapTyped(color, subjectId == 900002 ? "!" : poi.symbol,
            subjectId == 900002 ? FontCache.getMtripFont(getContext()) : typeface, getContext())));
    RouteType mapMode = this.mapMode;
    tmp.add(poi.toMarkerOptions(icon, mapMode != null && mapMode == RouteType.TRIP_JOURNAL));
    return tmp;
  }

  @Override
  public final void onResultData(ArrayList<MarkerOptions> data, boolean paused) {
    ArrayList result = (ArrayList) data;
    if (result == null) {
      return;
    }
    // For example, the single marker built by loadPoiData gives a size of 1, so this is true.
    singlePoi = result.size() == 1;
    MarkerMapUtils.addMarkers((GoogleMtripMap) map, result);
    poiBounds = MarkerMapUtils.fitMarkers((GoogleMtripMap) map, result);
  }

  @Override
  public final boolean onMarkerClick(Marker marker) {
    // Returning true consumes the tap, so the map's default marker handling does not run.
    return true;
  }

  @Override
  public final void onMapStateChanged(int state) {
    LatLngBounds.Builder poiBounds = this.poiBounds;
    if (poiBounds == null) {
      super.onMapStateChanged(state);
      return;
    }
    // The inherited handler is skipped here, so every state change re-fits the camera to the POI.
    MarkerMapUtils.fitBuilder(singlePoi, poiBounds, (GoogleMtripMap) map);
  }

  @Override
  public final boolean isSearchFragment() {
    return true;
  }

}
