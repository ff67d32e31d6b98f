/*
 * Draws a cruise route on a Google Maps view: stop markers, a dashed gray polyline, and one
 * highlighted marker for the current selection. loadRoute hands a ListPair to MarkerLoadTask,
 * which builds RouteSegments and calls back into showOverlays. showOverlays adds the markers and
 * polylines and stores a bounds builder that onMapStateChanged and the task use to fit the camera.
 * Marker snippets carry "type,id,text" so onMarkerClick can rebuild a highlighted copy and pass
 * the id to the shared SelectableFragment view model. Location updates and marker taps both call
 * clearSelectedMarker before setting a new selectedMarker.
 */
package app.ui3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velbevik.map.google.GoogleMtripMap;

import app.util2.GeoUtils;
import app.util2.AppUtils;

import app.guide.utils.GuideUtilsKt;
import app.route.RouteSegments;
import app.ui.select.SelectableFragment;
import app.map.marker2.PoiMapFragment;
import app.map.marker2.MarkerMapUtils;
import app.map.ui.MapViewUtils;
import app.marker.MarkerInfo;
import app.schedule.EventViewModelProvider;
import app.schedule.ListPair;
import app.concurrent.AppExecutors;
import geo.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleLordaDexFragment extends PoiMapFragment<RouteSegments> {
    /**
     * Stroke pattern for route polylines: a 20-pixel gap followed by a 30-pixel dash, repeated
     * along the line, so each line starts with a gap.
     */
    public static final List PATTERN = Arrays.asList(new PatternItem[]{new Gap(20f), new Dash(30f)});

    public int routeColor;
    /**
     * True when the last showOverlays call had exactly one stop marker; it is passed to fitBuilder
     * together with the bounds.
     */
    public boolean singleStop;
    public int cruiseId;
    /**
     * Bounds the camera is fitted to, set by showOverlays. It is null before any route is shown,
     * after onDestroy, or when a polyline had no points, and onMapStateChanged then does nothing.
     */
    public LatLngBounds.Builder boundsBuilder;
    public EventViewModelProvider locationHelper;
    /**
     * Observer handed to EventViewModelProvider in initManagers and removed in onDestroy; both
     * calls must use this same instance.
     */
    public ObserverDispatcher locationListener4 = new ObserverDispatcher(this, 0);

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_google_iti_cruise;
    }

    @Override
    public final Object loadPoiData() {
        return null;
    }

    @Override
    public final void onInitView() {
    }

    @Override
    public String getScreenName() {
        return "Map-Cruise-G";
    }

    @Override
    public final void onLocationUpdate(int poiType, Location location, int groupNumber,
                                       int color, String iconText, int poiId,
                                       boolean isFavorite, String mediaId, int headingTag, boolean centerMap) {
        // The previous highlight is removed even when the new location is invalid, so an invalid
        // update leaves no selected marker.
        clearSelectedMarker();
        if (GeoUtils.isValidLocation(location)) {
            GoogleMtripMap map = (GoogleMtripMap) this.mapView;
            MarkerOptions markerOpt = createMarkerOptions(poiType, location, poiId, color, iconText);
            selectedMarker = map.googleMap.addMarker(markerOpt);
            // newLatLng pans to the point and keeps the current zoom level.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(
                    new LatLng(location.getLatitude(), location.getLongitude()));
            animateCamera(cameraUpdate);
        }
    }

    @Override
    public final void onResultData(RouteSegments result, boolean firstRun) {
        showOverlays(result);
    }

    @Override
    public final boolean isClustered() {
        return false;
    }

    @Override
    public final boolean onKeyEvent(int keyCode, boolean longPress) {
        return true;
    }

    @Override
    public final void onMapDefFailed(boolean trackersOnly) {
    }

    public final void setGuideMode(boolean isGuide) {
    }

    @Override
    public final void onMapDefReady(GeoPoint location) {
    }

    @Override
    public final void onLoadError() {
    }

    public final void clearMap() {
        GoogleMtripMap map = (GoogleMtripMap) this.mapView;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public final boolean usesClustering() {
        return false;
    }

    @Override
    public final void onMapStateChanged(int fabState) {
        if (boundsBuilder == null) {
            return;
        }
        MarkerMapUtils.fitBuilder(singleStop, boundsBuilder, (GoogleMtripMap) this.mapView);
    }

    @Override
    public final void initPoiViews() {
        routeColor = n1.a_2.getColor(this.getContext(), R.color.mainColor);
    }

    @Override
    public final void initManagers() {
        super.initManagers();
        // Registers the location observer; onDestroy unregisters it with the same
        // locationListener4 instance.
        this.locationHelper = EventViewModelProvider.obtain(locationListener4, this.getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cruise id comes from the fragment arguments, and MarkerLoadTask builds no markers
        // while it is below 1.
        this.cruiseId = GuideUtilsKt.getIntArgument(getArguments(), "ZTIDES_ZCRUISEID");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.boundsBuilder = null;
        // The observer is removed before locationListener4 is nulled, because removal needs that
        // instance; the stored load task is then passed to AppExecutors.cancel.
        if (this.locationHelper != null) {
            this.locationHelper.removeRepositoryObserver(locationListener4);
            this.locationHelper = null;
        }
        locationListener4 = null;
        AppExecutors.cancel(loadTask);
        loadTask = null;
    }

    @Override
    public final boolean onPoiSelected2(MarkerInfo info) {
        return true;
    }

    @Override
    public final MarkerOptions createMarkerOptions(int markerType, Location location, int poiId,
                                                   int color, String iconText) {
        // A z-index of Float.MAX_VALUE keeps this marker above all others. Anchor 0.5,0.5 centres
        // the icon on the point, and the info window sits at the icon's bottom centre. The snippet
        // encodes type, id and text for onMarkerClick.
        return new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .icon(this.getMarkerIcon(markerType, color, iconText))
                .snippet(buildSnippet(markerType, poiId, iconText))
                .title("")
                .zIndex(Float.MAX_VALUE)
                .anchor(0.5f, 0.5f)
                .infoWindowAnchor(0.5F, 1f);
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        String snippet = marker.getSnippet();
        // Markers without a snippet are ignored but still reported as handled. Returning true
        // stops Google Maps from running its default camera move and info window.
        if (AppUtils.isBlank(snippet)) {
            return true;
        }
        // Example: "3,7,2" gives type 3, id 7, text "2". For "3,7," split drops the trailing empty
        // field, so the length is 2 and the text is empty. A text containing a comma keeps only
        // the part before the comma.
        String[] snippetParams = snippet.split(",");
        int markerType = Integer.parseInt(snippetParams[0]);
        int poiId = Integer.parseInt(snippetParams[1]);
        String iconText = snippetParams.length > 2 ? snippetParams[2] : "";
        SelectableFragment vm = GuideUtilsKt.obtainActivityViewModel(
                SelectableFragment.class, this.getActivity());
        // The second field is the stop index that MarkerLoadTask stores, so that index becomes the
        // view model's source item.
        vm.setSourceItem(poiId);

        clearSelectedMarker();
        GoogleMtripMap map = (GoogleMtripMap) this.mapView;
        // The highlight is a new marker at the tapped position, drawn in routeColor and without a
        // snippet; the tapped marker stays on the map beneath it.
        MarkerOptions opt = new MarkerOptions()
                .position(marker.getPosition())
                .icon(this.getMarkerIcon(markerType, routeColor, iconText))
                .title("")
                .zIndex(Float.MAX_VALUE)
                .anchor(0.5f, 0.5f)
                .infoWindowAnchor(0.5F, 1f);
        selectedMarker = map.googleMap.addMarker(opt);
        return true;
    }

    @Override
    public final Bitmap createIconBitmap(int markerType, int color, String text) {
        // markerType is not used here: every icon is the big marker bitmap in the given colour
        // with the given text.
        return this.bitmapFromDrawable(MapViewUtils.createBigMarkerBitmap(this.getContext(), color, text));
    }

    public void loadRoute(ListPair route) {
        // The previous task is passed in and the returned handle replaces it; onDestroy cancels
        // whatever handle is stored here.
        loadTask = AppExecutors.execute(new MarkerLoadTask(this, route), loadTask);
    }

    public static String buildSnippet(int markerType, int poiId, String iconText) {
        // Example: buildSnippet(5, 2, "3") returns "5,2,3", which onMarkerClick splits back into
        // its three fields.
        return markerType + "," + poiId + "," + iconText;
    }

    public static PolylineOptions createPolylineOptions(ArrayList<LatLng> points, Resources resources) {
        // The 3 dp width is converted with the screen's display metrics and truncated to whole
        // pixels by the int cast.
        final int strokeWidth = (int) AppUtils.dpToPx(3, resources.getDisplayMetrics());
        // The colour is opaque light gray (0xFFCCCCCC in ARGB), drawn with the shared
        // gap-then-dash PATTERN.
        return new PolylineOptions()
                .addAll(points)
                .width(strokeWidth)
                .color(0xFFCCCCCC)
                .pattern(PATTERN);
    }

    public final void showOverlays(RouteSegments segments) {
        // Returns without drawing when the fragment is no longer usable or no segments arrived;
        // boundsBuilder then keeps its earlier value.
        if (GuideUtilsKt.isFragmentUnavailable(this) || segments == null) {
            return;
        }
        ArrayList<PolylineOptions> points = segments.points;
        ArrayList<MarkerOptions> routes = segments.routes;
        singleStop = routes.size() == 1;
        // The builder returned for the markers is kept only when there are no polylines.
        LatLngBounds.Builder builder = MarkerMapUtils.addMarkersWithBounds(
                routes, false, singleStop, (GoogleMtripMap) this.mapView);

        // When polylines are present, the bounds are rebuilt from their points alone. If any
        // polyline has an empty point list, the builder becomes null and the camera is not
        // refitted. Example: polylines with 4 and 0 points give null.
        if (points.size() > 0) {
            GoogleMtripMap map = (GoogleMtripMap) this.mapView;
            builder = null;
            if (!points.isEmpty()) {
                builder = new LatLngBounds.Builder();
                for (PolylineOptions opt : points) {
                    List<LatLng> pointList = opt.getPoints();
                    if (AppUtils.isEmptyList(pointList)) {
                        builder = null;
                        break;
                    }
                    for (LatLng loc : pointList) {
                        builder.include(loc);
                    }
                }
            }
        }
        // Stored before the polylines are drawn, so the caller can read it right after
        // showOverlays returns.
        boundsBuilder = builder;

        if (points.size() > 0) {
            for (PolylineOptions opt : points) {
                ((GoogleMtripMap) this.mapView).googleMap.addPolyline(opt);
            }
        }
    }
}
