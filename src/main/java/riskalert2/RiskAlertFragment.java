/*
 * Shows risk areas as circles on a Google map. loadPoiData turns the risk-data fragment argument,
 * a JSON string, into circle options. onMapDefReady and onMapDefFailed both schedule that load,
 * and onResultData draws the circles and fits the camera around them. Marker clicks are consumed
 * and clustering is off.
 */
package riskalert2;

import android.graphics.Color;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.velbevik.map.google.GoogleMtripMap;

import geo.GeoPoint;
import app.geometry.GeoMath;
import app.guide.utils.GuideUtilsKt;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;

import java.util.ArrayList;

import org.json.c_2;

public class RiskAlertFragment extends PoiMapFragment<ArrayList<CircleOptions>> {

  @Override
  public final ArrayList<CircleOptions> loadPoiData() {
    // Returning null here, or for blank risk data, makes onResultData return without drawing. A
    // missing geoCircles array gives an empty list instead.
    if (GuideUtilsKt.isFragmentUnavailable(this)) {
      return null;
    }
    ArrayList<CircleOptions> result = new ArrayList<>();
    try {
      String riskData = GuideUtilsKt.getStringOrDefault("risk-data", "", getArguments());
      if (AppUtils.isBlank(riskData)) {
        return null;
      }
      float strokeWidth = AppUtils.dpToPx(1, getResources().getDisplayMetrics());
      c_2 json = new c_2(riskData);
      org.json.a_2 geoCircles = json.optJSONArray("geoCircles");
      // The loop ends at once when there is no geoCircles array.
      for (int i = 0; geoCircles != null; i++) {
        if (i >= geoCircles.a.size()) {
          break;
        }
        c_2 geoJson = geoCircles.g(i);
        double lat = geoJson.optDouble("lat");
        double lng = geoJson.optDouble("lng");
        // Entries whose coordinates fail isValidCoordinate are skipped without any report.
        if (TripHelpers.isValidCoordinate(lat, lng)) {
          double radiusKm = geoJson.optDouble("rkm");
          // rkm is in kilometres, so rkm 2.5 gives a 2500 m radius. Each circle has a 1 dp blue
          // stroke and a blue fill with alpha 50 of 255.
          result.add(new CircleOptions()
              .center(new LatLng(lat, lng))
              .strokeWidth(strokeWidth)
              .radius(radiusKm * 1000)    // km to m
              .strokeColor(Color.BLUE)
              .fillColor(Color.argb(50, 0, 0, 255)));
        }
      }
    } catch (Exception e) {
    }
    return result;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.map_view_google_risk_alert;
  }

  @Override
  public final String getScreenName() {
    return "Map-Risk-Alert-G";
  }

  @Override
  public final void onInitView() {
    if (mapView != null)
      ((GoogleMtripMap) mapView).initialize();
  }

  @Override
  public final boolean onMarkerClick(Marker m) {
    return true;
  }

  @Override
  public final boolean isClustered() {
    return false;
  }

  @Override
  public final boolean usesClustering() { return false; }

  @Override
  public final void onMapDefReady(GeoPoint mapDefinition) {
    scheduleLoad(false);
  }

  @Override
  public final void onMapDefFailed(boolean isDownloaded) {
    scheduleLoad(false);
  }

  @Override
  public final void onLoadError() {
  }

  @Override
  public final void onResultData(ArrayList<CircleOptions> poiList, boolean isInBackground) {
    if (poiList == null) {
      return;
    }
    GoogleMtripMap googleMtripMap = (GoogleMtripMap) mapView;
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    // An empty list draws nothing and leaves the camera as it is.
    if (!poiList.isEmpty()) {
      for(CircleOptions circle:poiList){
        googleMtripMap.googleMap.addCircle(circle);
        LatLng latLng = circle.getCenter();
        double circleRadius = circle.getRadius();
        // Include the circle's extent in all four directions
        boundsBuilder
            .include(GeoMath.offsetLatLng(latLng,circleRadius,0))
            .include(GeoMath.offsetLatLng(latLng,circleRadius,90))
            .include(GeoMath.offsetLatLng(latLng,circleRadius,180))
            .include(GeoMath.offsetLatLng(latLng,circleRadius,270));
      }
      // A single circle is fitted with zoomToMin set. Otherwise the bounds span every circle's
      // four edge points; for example, two circles 10 km apart with 1 km radii give bounds about
      // 12 km across along the line between them.
      boolean zoomToMin = poiList.size() == 1;
      MarkerMapUtils.fitBuilder(zoomToMin, boundsBuilder, googleMtripMap);
    }
  }

}
