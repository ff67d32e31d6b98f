/*
 * Shows the cruise map on an SKMapSurfaceViewIMap and keeps one highlighted text marker for the
 * selected stop. Location updates and annotation taps both go through showAnnotation, which
 * replaces the previous highlight with a selected copy. A tap also sends the item id to the
 * activity's SelectableFragment view model. Once the map surface exists, onSurfaceCreated reveals
 * the map, enables my-location and calls initManagers, which registers the location observer that
 * onDestroy removes. The static factories build MapPoi stop records with a date range, number
 * label, title and picture code.
 */
package app.ui3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.SKCoordinate;
import com.zentatec.ngx.map.SKAnnotation;
import com.zentatec.ngx.map.SKBoundingBox;
import com.zentatec.ngx.map.SKCoordinateRegion;

import app.util2.GeoUtils;
import app.util2.AppUtils;
import app.util2.VisibilityAnimationListener;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.ui.select.SelectableFragment;
import app.schedule.EventViewModelProvider;
import app.map.offline.BaseMapFragment2;
import app.helpers2.TravelUtils;
import app.travel.helpers.TripHelpers;
import app.model.ItemRecord;
import app.poi3.MapPoi;
import app.poi3.SelectableAnnotation;
import app.transport2.TripDayItem;
import app.transport2.PlaceItem;
import app.transport2.GuideItem;
import app.transport2.VisitRecord;
import events.DelayedTask;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Zentatec version of the cruise map. The selected stop is shown as a highlighted text marker
 * drawn on top.
 */
public class SkLordaDexFragment extends BaseMapFragment2<ArrayList<MapPoi>> {
    /**
     * Set in initManagers, and cleared in onDestroy after the observer is removed.
     */
    public EventViewModelProvider locationHelper;
    /**
     * Cleared and then nulled in onDestroy.
     */
    public HashMap annotationCache = new HashMap();
    public int routeColor;
    /**
     * When set, onMapStateChanged fits the camera to these bounds instead of using the base
     * behaviour.
     */
    public SKBoundingBox cruiseBounds;
    public ObserverDispatcher locationListener5 = new ObserverDispatcher(this, 1);

    @Override
    public final int getLayoutId() {
        return R.layout.map_view_sk_iti_cruise;
    }

    @Override
    public final ArrayList<MapPoi> loadPoiData() {
        return null;
    }

    @Override
    public final String getScreenName() {
        return "Map-Cruise-SK";
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void onInitView() {
    }

    @Override
    public final void onAnnotationSelected(SKAnnotation ann) {
        // Taps are ignored while the map view is missing, the fragment is unusable or no poiData
        // is loaded. The annotation must be a SelectableAnnotation, or the cast fails.
        if (ann != null) {
            if (this.mapView == null || GuideUtilsKt.isFragmentUnavailable(this)) {
                return;
            }
            if (this.poiData == null) {
                return;
            }
            SelectableAnnotation poiAnnotation = (SelectableAnnotation) ann;
            showAnnotation(poiAnnotation);

            // itemId is the poi id stored when the marker was built, for example by
            // onLocationUpdate.
            int poiId = poiAnnotation.itemId;

            SelectableFragment vm = GuideUtilsKt.obtainActivityViewModel(
                    SelectableFragment.class, this.getActivity());
            vm.setSourceItem(poiId);
        }
    }

    @Override
    public final void onSurfaceCreated() {
        View view = this.getView();
        // Once the map surface exists, the spinner is hidden and the placeholder background fades
        // out. Then my-location is enabled and the map sources are observed.
        if (GuideUtilsKt.isFragmentUnavailable(this) || view == null || this.mapView == null) {
            return;
        }
        view.findViewById(R.id.waitingProgressBar).setVisibility(View.GONE);
        View hackView = view.findViewById(R.id.hack_fake_bkg);
        Animation fadeOut = AnimationUtils.loadAnimation(hackView.getContext(), R.anim.fade_out);
        fadeOut.setAnimationListener(new VisibilityAnimationListener(hackView, 2));
        hackView.startAnimation(fadeOut);

        SKMapSurfaceViewIMap mapView = (SKMapSurfaceViewIMap) this.mapView;
        // initManagers runs after my-location is enabled, so the location observer is registered
        // only once the surface is in place.
        mapView.setEnableMyLocation(true);

        initManagers();
    }

    @Override
    public final void onMapRegionChanged(SKCoordinateRegion skCoordinateRegion) {
        // do nothing
    }

    @Override
    public final void onMapRegionChangeStarted(SKCoordinateRegion skCoordinateRegion) {
        // do nothing
    }

    @Override
    public final void onMapRegionChangeEnded(SKCoordinateRegion skCoordinateRegion) {
        // do nothing
    }

    @Override
    public final void initPoiViews() {
        this.routeColor = n1.a_2.getColor(this.getContext(), R.color.mainColor);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // routeColor is resolved here already, so it is set before any marker is built;
        // initPoiViews resolves the same colour again.
        this.routeColor = n1.a_2.getColor(this.getContext(), R.color.mainColor);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The cache is cleared before it is nulled. The observer is removed with the same
        // locationListener5 instance that initManagers registered, before that field is nulled,
        // and then the stored load task is cancelled.
        if (this.annotationCache != null) {
            this.annotationCache.clear();
            this.annotationCache = null;
        }
        if (this.locationHelper != null) {
            this.locationHelper.removeRepositoryObserver(locationListener5);
            this.locationHelper = null;
        }
        locationListener5 = null;
        AppExecutors.cancel(loadTask);
        loadTask = null;
    }

    @Override
    public final void onLoadError() {
    }

    public final void setGuideMode(boolean isGuide) {
    }

    @Override
    public final void onResultData(ArrayList<MapPoi> result, boolean firstRun) {
        ArrayList<MapPoi> routes = result;

    }

    @Override
    public final void onMapStateChanged(int fabState) {
        if (cruiseBounds != null) {
            // A padding of 150 on both axes is passed to fitBounds; without cruise bounds the base
            // behaviour applies.
            fitBounds(cruiseBounds, 150, 150);
            return;
        }
        super.onMapStateChanged(fabState);
    }

    @Override
    public final void initManagers() {
        super.initManagers();
        // Registers locationListener5; onDestroy needs this same instance to unregister it.
        this.locationHelper = EventViewModelProvider.obtain(locationListener5, this.getActivity());
    }

    @Override
    public final void onLocationUpdate(int poiType, Location location, int groupNumber,
                                       int color, String iconText, int poiId,
                                       boolean isFavorite, String mediaId, int headingTag, boolean centerMap) {
        // An invalid location changes nothing, whereas a valid one replaces the highlight.
        if (GeoUtils.isValidLocation(location)) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // The location marker stores mediaId as its label and poiId as its itemId.
            // showAnnotation copies both, and onAnnotationSelected later sends the itemId to
            // selectItem.
            SelectableAnnotation marker = AppUtils.buildTextMarker(
                    poiType, lat, lng, false, routeColor, mediaId, getContext());
            marker.label = mediaId;
            marker.itemId = poiId;
            // Clearing the selection first means showAnnotation's same-id check cannot skip this
            // marker, so each valid update redraws even when the annotationId repeats.
            this.selectedAnnotation = null;
            showAnnotation(marker);
        }
    }

    /**
     * Selecting an annotation with the current selection's annotationId does nothing. Otherwise the
     * old selection is turned off and a new selected copy is drawn.
     */
    public final void showAnnotation(SelectableAnnotation ann) {
        if (mapView == null || ann == null) {
            return;
        }
        if (this.selectedAnnotation != null && this.selectedAnnotation.annotationId == ann.annotationId) {
            return;
        }
        // turn off prev
        this.clearAnnotations();

        // then on new
        ann.selected = true;
        // The passed annotation, not the drawn copy, is kept as the selection, so later same-id
        // checks compare against it.
        this.selectedAnnotation = ann;
        int id = ann.annotationId;
        SKCoordinate coord = ann.location;
        // The copy uses the selected style (true) in routeColor and takes its id, position and
        // label from ann. Label and itemId are copied explicitly so that taps on the copy report
        // the same item.
        SelectableAnnotation marker = AppUtils.buildTextMarker(
                id, coord.mapLatitude, coord.mapLongitude, true, routeColor, ann.label, getContext());
        marker.label = ann.label;
        marker.itemId = ann.itemId;
        marker.selected = true;
        ((SKMapSurfaceViewIMap) mapView).addAnnotation(marker);
        ((SKMapSurfaceViewIMap) mapView).queueEvent(new DelayedTask(this, ann, 18));
    }

    public static MapPoi createMarker(int routeId, double lat, double lng,
                                      GuideItem guideItem, VisitRecord visitRecord, int visitNumber,
                                      OffsetDateTime date1, OffsetDateTime date2, int tabId,
                                      boolean isNewPlace, int dayNumber, Context context) {
        MapPoi poi = new MapPoi(lat, lng);
        poi.tabId = tabId;
        // The date range is formatted as plain text and then passed through fromHtml for display.
        final String dateLabel = TravelUtils.formatDateRangePlain(date1, date2, false, context);
        poi.dateLabel = AppUtils.fromHtml(dateLabel);
        poi.routeId = routeId;
        // A new place shows its day number; otherwise visitNumber is shown plus one. Example:
        // visitNumber 0 gives "1", while isNewPlace with dayNumber 4 gives "4".
        poi.label = AppUtils.formatLocalized(context, "%d", (isNewPlace) ? dayNumber : visitNumber + 1);
        poi.title = TripHelpers.getDayTitle(tabId, null, visitRecord, context);
        ItemRecord pictureItem = PlaceItem.resolvePicture(guideItem, visitRecord, context);
        // pictureCode is left unset when no picture resolves.
        if (pictureItem != null) {
            poi.pictureCode = pictureItem.code;
        }
        return poi;
    }

    public static MapPoi createAnnotation(int routeId, double lat, double lng, TripDayItem item,
                                          VisitRecord visitRecord, OffsetDateTime date1, OffsetDateTime date2,
                                          int tabId, Context context) {
        MapPoi poi = new MapPoi(lat, lng);
        poi.tabId = tabId;
        final String dateLabel = TravelUtils.formatDateRangePlain(date1, date2, false, context);
        poi.dateLabel = AppUtils.fromHtml(dateLabel);
        poi.routeId = routeId;
        // Unlike createMarker, the label and title come straight from the day item, and the
        // picture code is set only when the item has a picture.
        poi.label = item.dayLabel;
        poi.title = item.title;
        if (item.picture != null) {
            poi.pictureCode = item.picture.code;
        }
        return poi;
    }
}
