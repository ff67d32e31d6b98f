/*
 * Shows one POI on the SK map. onLoadError takes the poi from the fragment arguments, and
 * loadPoiData looks up its details in the database by primary key. onResultData stores those
 * details in city, places a large marker annotation at their coordinates and centres the map on
 * poi. Selecting an annotation later runs addPoiAnnotation again with the stored details.
 * onDestroy clears both fields.
 */
package app.map.locate;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKCoordinateRegion;
import com.zentatec.ngx.map.SKScreenPoint;

import app.args.FragmentArgs;
import app.map.offline.BaseMapFragment2;
import poi2.PoiState;
import app.poi3.Poi;
import app.poi3.PointOfInterest;
import app.poi3.SelectableAnnotation;
import app.util2.AppUtils;

public class LocateSkMapFragment extends
    BaseMapFragment2<PointOfInterest> {

  public Poi poi;

  /**
   * Details loaded for poi, despite the field name. The field is null until onResultData runs, and
   * onAnnotationSelected ignores selections while it is null.
   */
  public PointOfInterest city;

  @Override
  public final String getScreenName() {
    return "Map-Locate-POI-SK";
  }

  @Override
  public final boolean isSearchFragment() {
    return true;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.map_view_sk_new;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    poi = null;
    city = null;
  }

  @Override
  public final void onStateRestored(PoiState state) {
    // NOOP
  }

  @Override
  public final void onLoadError() {
    // poi must be set before loadPoiData runs, because that method reads poi.primaryKey directly.
    poi = FragmentArgs.getPoi(this);
  }

  @Override
  public final void loadData() {
    // NOOP
  }

  @Override
  public final void onMapDefFailed(boolean tryExternal) {
    // NOOP
  }

  @Override
  public final void onInitView() {
    // NOOP
  }

  @Override
  public final PointOfInterest loadPoiData() {
    return poidb.PoiQueries.loadPoiDetails(poi.primaryKey, getDatabase(), false);
  }

  @Override
  public final void onResultData(PointOfInterest data, boolean paused) {
    PointOfInterest result = (PointOfInterest) data;
    if (result == null) {
      return;
    }
    city = result;
    Poi poi = this.poi;
    // This annotation carries the poi key and object and is neither selectable nor highlighted. It
    // is not added to the map. It only becomes selectedAnnotation, while the visible marker is
    // built from the loaded details inside addPoiAnnotation.
    SelectableAnnotation annotation = new SelectableAnnotation(poi.primaryKey, 0);
    annotation.selectable = false;
    annotation.highlighted = false;
    annotation.data = poi;
    addPoiAnnotation(annotation, city);
    ((SKMapSurfaceViewIMap) map).centerOnCoordinate(this.poi);
  }

  /**
   * Builds an annotation from item: its id is databaseId, it sits at item's latitude and
   * longitude, and its view is a large marker made from sortOrder, visits and symbol. The
   * annotation is added to the map only if the map does not already report it. The argument
   * annotation then becomes the current selection.
   */
  public final void addPoiAnnotation(SKAnnotation poiAnnotation, PointOfInterest item) {
    SelectableAnnotation annotation = AppUtils.buildAnnotation(item.databaseId, item.latitude, item.longitude, false, -1, ((SKMapSurfaceViewIMap) map)
        .getBigMarkerView(item.sortOrder, item.visits, item.symbol, null), null);
    // the same annotation may already be on the map
    if (!((SKMapSurfaceViewIMap) map).getAllAnnotations().contains(annotation)) {
      ((SKMapSurfaceViewIMap) map).addAnnotation(annotation);
    }
    // The selection changes even when no new marker was added.
    this.selectedAnnotation = poiAnnotation;
  }

  @Override
  public final void onAnnotationSelected(SKAnnotation annotation) {
    PointOfInterest city = this.city;
    if (city != null) {
      // Re-adds the details marker, if absent, and makes the tapped annotation the selection.
      addPoiAnnotation(annotation, city);
    }
  }

  @Override
  public final void onMapRegionChangeEnded(SKCoordinateRegion mapRegion) {
    // NOOP
  }

  @Override
  public final void onMapRegionChanged(SKCoordinateRegion mapRegion) {
    // NOOP
  }

  @Override
  public final void onSingleTap(SKScreenPoint point) {
    // NOOP
  }

}
