/*
 * A map fragment that shows a single highlighted point annotation and runs a background task
 * against the filter panel once the map view is set up. It builds on MapAnnotationLoader, whose
 * mapView, calloutView, poiAnnotation, clearAnnotations and showProgress it uses directly. On a
 * failed map definition it can wipe every annotation and custom POI and always ends the progress
 * indicator. showPoiAnnotation replaces any earlier marker for the same point before adding a new
 * one.
 */
package itinerary;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;
import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKCoordinateRegion;

import compat.ColorCompat;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.job.TaskDispatcher;
import app.map.ui.MapViewUtils;
import app.mapview.MapAnnotationLoader;
import geo.GeoPoint;
import app.task.ActionTask;
import app.util2.AppUtils;
import app.util2.FontCache;

import java.util.HashMap;

public abstract class FilterMapFragment extends MapAnnotationLoader {
    /**
     * Found from the fragment's own root view in initMapView and set to null again in onDestroy.
     */
    public View balloonView;

    @Override
    public final void initPoiViews() {
        ColorCompat.getColor(getContext(), R.color.mainColor);
    }

    @Override
    public final void onMapDefFailed(boolean showToast) {
        // Nothing happens once the map is gone or the fragment is unavailable, so a late callback
        // cannot touch a torn-down map.
        if (mapView != null && !GuideUtilsKt.isFragmentUnavailable(this)) {
            if (showToast) {
                clearAnnotations();
                ((SKMapSurfaceViewIMap) mapView).deleteAllAnnotationsAndCustomPOIs(true);
            }
            // Runs whether or not showToast is set, so the progress indicator ends on every
            // handled failure.
            showProgress(false);
        }
    }

    @Override
    public final void initMapView(View rootView) {
        // The parent sets up the map first; the lookups and the background task below come after
        // it.
        super.initMapView(rootView);
        balloonView = getView().findViewById(R.id.balloonMainLayout);
        ViewGroup filterContentLL = rootView.findViewById(R.id.filterContentLL);
        TaskDispatcher onComplete = new TaskDispatcher(this, 2);
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        // The background task gets the filter container, this fragment and the dispatcher, and is
        // started only while the fragment is still available.
        AppExecutors.runBackground(new ActionTask(filterContentLL, this, onComplete));
    }

    @Override
    public final void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference so the destroyed fragment no longer keeps the balloon layout
        // alive.
        balloonView = null;
    }

    @Override
    public void onMapRegionChangeEnded(SKCoordinateRegion skCoordinateRegion) {

    }

    @Override
    public final void hideBalloon() {
        // Acts on the inherited calloutView, not on balloonView.
        if (calloutView != null) {
            calloutView.setVisibility(View.GONE);
        }
    }

    public final void showPoiAnnotation(GeoPoint poi) {
        clearAnnotations();
        ((SKMapSurfaceViewIMap) mapView).deleteAnnotation(poi.annotationId);
        Context context = getContext();
        HashMap fonts = FontCache.cache;
        Typeface typeface = Typeface.DEFAULT;
        // the annotation built with false is kept, the one built with true is shown
        poiAnnotation = AppUtils.buildTextMarker(poi.annotationId, poi.latitude, poi.longitude, false, MapViewUtils.scoreToColor(poi.count), poi.label, context);
        ((SKMapSurfaceViewIMap) mapView).addAnnotation(AppUtils.buildTextMarker(poi.annotationId, poi.latitude, poi.longitude, true, MapViewUtils.scoreToColor(poi.count), poi.label, context));
    }

}
