/*
 * Shows one position from the fragment arguments as a single marker on a Google map. loadPoiData
 * builds a centered MarkerOptions from the arguments, and onResultData adds a MarkerOptions like
 * that to the map and then moves the camera to it. onMapStateChanged and loadMapState read the
 * same center keys again, so all three depend on the arguments bundle staying unchanged.
 * Clustering and route mode are both switched off.
 */
package app.map5;

import android.content.Context;
import android.os.BaseBundle;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velbevik.map.google.GoogleMtripMap;

import app.compat.ColorCompat;
import geo.GeoPoint;
import app.icons.IconDrawables;
import app.map.marker2.MarkerMapUtils;
import app.map.marker2.PoiMapFragment;
import app.map2.MapControls;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;
import app.util2.FontCache;
import poi2.PoiState;

public class GoogleLocatePositionFragment extends PoiMapFragment<MarkerOptions> {

    @Override
    public final void onLoadError() {

    }

    @Override
    public final Object loadPoiData() {
        BaseBundle args = getArguments();
        // No arguments, or the marker flag turned off, produces null, and onResultData returns
        // early on a null marker.
        if(args == null || !args.getBoolean("show_indication_marker")){
            return null;
        }
        Context context = getContext();
        BitmapDescriptor iconDef;
        // The glyph from AppUtils.getTransportIcon is used only when the flag is set and the
        // string is non-blank; otherwise a fixed glyph is drawn with the same color and font.
        if(args.getBoolean("NETWORK_3G_PING_SPEED_ID2") && !AppUtils.isBlank(args.getString("NETWORK_3G_PING_SPEED_ID"))){
            iconDef = BitmapDescriptorFactory.fromBitmap(bitmapFromDrawable(IconDrawables.createTextIcon(ColorCompat.getColor(context, R.color.starColor),
                    AppUtils.getTransportIcon(args.getString("NETWORK_3G_PING_SPEED_ID")), FontCache.getFontAwesomeFont(context), context)));
        } else {
            iconDef = BitmapDescriptorFactory.fromBitmap(bitmapFromDrawable(IconDrawables.createTextIcon(ColorCompat.getColor(context, R.color.starColor),
                    "6", FontCache.getFontAwesomeFont(context), context)));
        }
        // The -500 fallback for a missing key lies outside any real latitude or longitude, so the
        // isValidCoordinate check below can turn a missing center into no marker.
        double centerLatitude = args.getDouble("center_latitude_key", -500);
        double centerLongitude = args.getDouble("center_longitude_key", -500);
        if (!TripHelpers.isValidCoordinate(centerLatitude, centerLongitude)) {
            return null;
        }
        // A missing title becomes an empty string rather than null.
        String title = AppUtils.nonNullOr(args.getString("title_key"), "");
        // An anchor of (0.5, 0.5) puts the center of the icon, not its bottom edge, on the
        // coordinate.
        return new MarkerOptions().position(new LatLng(centerLatitude, centerLongitude)).icon(iconDef).title(title).anchor(0.5f, 0.5f);
    }

    @Override
    public final void onResultData(MarkerOptions data, boolean statusFlag) {
        MarkerOptions marker = (MarkerOptions) data;
        if (marker == null) {
            return;
        }
        ((GoogleMtripMap) mapView).googleMap.addMarker(marker);
        // The camera moves only after the marker is added, and it goes to the marker's own
        // position.
        MarkerMapUtils.moveToLatLng(marker.getPosition(), (GoogleMtripMap) mapView);
    }

    @Override
    public final boolean isRouteMode() {
        return false;
    }

    @Override
    public final void onInitView() {

    }

    @Override
    public final String getScreenName() {
        return "Map-Locate-Position-G";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_google;
    }

    @Override
    public final void onMapStateChanged(int state) {
        BaseBundle args = getArguments();
        if (args == null) {
            return;
        }
        // With no mapView there is nothing to focus, so the state change is ignored.
        if (mapView == null) {
            return;
        }
        double centerLatitude = args.getDouble("center_latitude_key", -500);
        double centerLongitude = args.getDouble("center_longitude_key", -500);
        // Missing or invalid coordinates leave the map where it is.
        if (!TripHelpers.isValidCoordinate(centerLatitude, centerLongitude)) {
            return;
        }
        MarkerMapUtils.focusOnPoint(false, new GeoPoint(centerLatitude, centerLongitude), (GoogleMtripMap) mapView);
    }

    @Override
    public final boolean usesClustering() {
        return false;
    }

    @Override
    public final PoiState loadMapState(MapControls controls) {
        BaseBundle args = getArguments();
        if(args == null){
            return null;
        }
        double centerLatitude = args.getDouble("center_latitude_key", -500);
        double centerLongitude = args.getDouble("center_longitude_key", -500);
        // The state is built even when the keys are missing, and position then holds the -500
        // fallback pair.
        PoiState state = new PoiState();
        state.position = new GeoPoint(centerLatitude, centerLongitude);
        return state;
    }

}
