/*
 * Handles a tap on the map: it queries the features rendered at the tapped point, acts on the
 * first one and updates the host fragment's selection, returning true when the tap produced a hit.
 * kind picks one of three behaviours and the host subtype it expects: 0 works on any
 * BaseMapFragment, 1 on a MapLibrePoiFragment and any other value on a MapLibreTripFragment. Kinds
 * 0 and 1 compare the tap with the host's selectedFeature and dispatch on the marker_type
 * property, while the trip branch only selects numbered items.
 */
package app.task;

import android.location.Location;

import app.callback2.MapLibreTripFragment;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.job.MapLibrePoiFragment;
import app.map.markers.MarkerFeatureCollection;
import app.poi3.SubjectItem2;
import app.ui.select.SelectableFragment;
import app.util2.AppUtils;

import com.velbevik.map.MapLibreIMap;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;

import geolocation.LocationUtils;

import java.util.List;
import java.util.Objects;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.r_2;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Geometry;
import org.maplibre.geojson.Point;

import poidetails.PoiDetailsLoader;

public class MapClickListener implements r_2 {

    /**
     * kind must match the host's real class, because case 1 and the default cast host down and
     * throw ClassCastException otherwise.
     */
    public MapClickListener(BaseMapFragment host, int kind) { this.kind = kind; this.host = host; }

	public final int kind;

	public final BaseMapFragment host;

	@Override
    public final boolean a(LatLng pt) { switch (kind) {
        case 0: {

            BaseMapFragment f = host;

            // The host's map is cast to MapLibreIMap in every case, so hosts with another map
            // implementation cannot use this listener.
            List<Feature> feats = ((MapLibreIMap) f.map).queryFeatures(pt);

            boolean emptyFeats = AppUtils.isEmptyList(feats);

            boolean result = false;

            // A tap on empty map area clears the selection and reports false.
            if (emptyFeats) {

                // nothing to do really..
                f.clearSelection();

            } else {

                // Only the first returned feature is acted on; any others at the same point are
                // ignored.
                Feature cand = feats.get(0);

                // hasProperty is checked first so getAsBoolean is never called on a missing value;
                // a cluster tap zooms in one level around the cluster, e.g. from zoom 12 to 13.
                if (cand.hasProperty("cluster") && cand.getProperty("cluster").getAsBoolean()) {
                    // cluster expand
                    MapLibreIMap map = (MapLibreIMap) f.map;
                    Geometry geometry = cand.geometry();
                    Location location;
                    if (geometry == null) {
                        location = null;
                    } else {
                        // The geometry is cast to Point, so a cluster with any other geometry type
                        // throws here.
                        Point point = (Point) geometry;
                        location = geo.GeoPoint.toLocation(point.latitude(), point.longitude());
                    }
                    // With no geometry the map is asked to move to a null location.
                    map.moveToLocation2(location, f.getZoomLevel() + 1.0F);

                } else {

                    // clear previous selection.
                    Feature selected = f.selectedFeature;
                    // Tapping the already selected feature clears it first; the branches below
                    // then select it again.
                    if (selected != null && Objects.equals(selected.id(), cand.id())) {
                        f.clearSelection();
                    }

                    // handle selection..
                    if (f.getActivity() instanceof BaseGuideBrowserMapActivity) {
                        // notify parent..
                        SelectableFragment.select(Integer.parseInt(cand.id()), f.getActivity());

                        f.updateFeature(cand, true);

                    } else if("type_poi".equalsIgnoreCase(cand.getStringProperty("marker_type"))){
                        f.applyFeature(cand,true);
                    }else if("type_accommodation".equalsIgnoreCase(cand.getStringProperty("marker_type"))){
                        f.showFeature(cand, true);
                    } else {
                        // selection..
                        f.updateFeature(cand, true);
                    }
                }
                // Any non-empty hit counts as handled, cluster taps included.
                result = true;
            }
            return result;
        }
        case 1: {

            MapLibrePoiFragment f = (MapLibrePoiFragment) host;

            List<Feature> feats = ((MapLibreIMap) f.map).queryFeatures(pt);

            boolean emptyFeats = AppUtils.isEmptyList(feats);

            boolean result = false;

            if (emptyFeats) {

                // nothing to do really..
                f.clearSelection();

            } else {

                Feature cand = feats.get(0);

                // a click on the feature that is already selected keeps the selection
                Feature selected = f.selectedFeature;
                // Selection is only rebuilt when nothing is selected or the id or marker_type
                // differs; tapping the same feature again changes nothing but still returns true.
                if (selected == null || !Objects.equals(selected.id(), cand.id())
                        || !Objects.equals(f.selectedFeature.getStringProperty("marker_type"), cand.getStringProperty("marker_type"))) {

                    f.clearSelection();
                    // selection..
                    if ("type_poi".equalsIgnoreCase(cand.getStringProperty("marker_type"))) {
                        f.applyFeature(cand, false);
                    } else if ("type_safety".equalsIgnoreCase(cand.getStringProperty("marker_type"))) {

                        f.clearSelection();
                        // Safety markers are shown only with a non-blank id and an existing
                        // balloon view; otherwise the selection just stays cleared.
                        if (!AppUtils.isBlank(cand.id()) && f.balloonView != null) {
                            SubjectItem2 poi = MarkerFeatureCollection.parseMarkerData(cand);

                            // selectedFeature is set here so a later tap on the same marker is
                            // recognised by the check above.
                            f.selectedFeature = cand;

                            ((MapLibreIMap) f.map).addSelectedMarker(cand.id(), cand, f.getPoiIcon(poi.categoryId, poi.mainColor, poi.symbol));
                            // The balloon receives POI details loaded from the host database by
                            // the feature's parsed id.
                            f.showBalloon(poidb.PoiQueries.loadPoiDetails(AppUtils.parseIntObject(cand.id()), f.getDatabase(), false));
                        }

                    } else if ("type_accommodation".equalsIgnoreCase(cand.getStringProperty("marker_type"))) {
                        // Unlike kind 0, these selection calls pass false, except the final
                        // updateFeature fallback.
                        f.showFeature(cand, false);
                    } else {
                        f.updateFeature(cand, true);
                    }
                }
                result = true;
            }
            return result;
        }
        default: {

            MapLibreTripFragment f = (MapLibreTripFragment) host;

            List<Feature> feats = ((MapLibreIMap) f.map).queryFeatures(pt);

            boolean emptyFeats = AppUtils.isEmptyList(feats);

            boolean result = false;

            // Trip maps clear nothing on an empty tap; they simply return false.
            if (!emptyFeats) {

                Feature cand = feats.get(0);

                // just show guide item
                int itemId = AppUtils.parseIntObject(cand.id());
                // Only a parsed id of 1 or more selects an item, e.g. id "42" selects item 42; 0
                // or less leaves result false.
                if (itemId >= 1) {
                    SelectableFragment.select(itemId, f.getActivity());

                    // The activity is told first, then the tapped feature is marked on the map.
                    f.updateFeature(cand, true);

                    result = true;
                }
            }
            return result;
        } }}

}
