/*
 * Puts a points-of-interest map screen on the MapLibre engine by filling in the hooks of
 * BaseMapFragment. The inherited mapView field is cast to MapLibreIMap. In releaseData that map
 * gets a click listener, a logo margin and the my-location layer, and POI loading starts when it
 * is enabled. initMapView fills the filter row through a background ActionTask, using a
 * TaskDispatcher of kind 1. onDestroy clears poiCache and sets it to null.
 */
package app.itinerary.job;

import android.view.View;
import android.view.ViewGroup;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.task.ActionTask;
import app.task.BaseMapFragment;
import app.task.LoadTask;
import app.task.MapEventListener;

import com.globus.cosmos.guides.R;
import com.velbevik.map.MapLibreIMap;

import geo.GeoPoint;

import java.util.HashMap;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.geojson.Feature;

public abstract class MapLibrePoiFragment<LOAD_POI_DATA> extends BaseMapFragment<LOAD_POI_DATA> {

    public HashMap poiCache = new HashMap();

    @Override
    public final void onLoadError() {
    }

    /**
     * Unlike the Google variant, this does not call the base releaseData. With no map view it does
     * nothing. The click listener is added only when the inner MapLibreMap exists, while the
     * margin and location settings are applied in either case.
     */
    @Override
    public final void releaseData() {
        if (this.mapView != null) {
            final MapEventListener listener = new MapEventListener(this, 1);
            final MapLibreMap mapHolder = ((MapLibreIMap) this.mapView).mapLibreMap;
            if (mapHolder != null) {
                mapHolder.addOnMapClickListener(listener);
            }
            ((MapLibreIMap) this.mapView).setLeftLogoMargins(100);
            ((MapLibreIMap) this.mapView).setEnableMyLocation(true);
            if (isPoiEnabled()) {
                // The previous pendingFuture is passed in and the returned one is stored, so each
                // call hands the next call the latest load future.
                pendingFuture = AppExecutors.cancelAndRunCache(new LoadTask(this, 0), pendingFuture);
            }
        }
    }

    @Override
    public final void onInitView() {
    }

    @Override
    public final void initPoiViews() {
    }

    @Override
    public final void onMapDefReady(GeoPoint mapCenterPoint) {
        showProgress(false);
    }

    @Override
    public final void onMapDefFailed(boolean isRepeatedError) {
        showProgress(false);
    }

    @Override
    public final void initMapView(View view) {
        // The base setup runs first. The fragment check comes after the dispatcher is built, so an
        // unavailable fragment starts no task.
        super.initMapView(view);
        final ViewGroup filterContentLayout = view.findViewById(R.id.filterContentLL);
        final TaskDispatcher callback = new TaskDispatcher(this, 1);
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        AppExecutors.runBackground(new ActionTask(filterContentLayout, this, callback));
    }

    @Override
    public final boolean onKeyEvent(int keyCode, boolean pressed) {
        return true;
    }

    /**
     * The selected argument is not used: the feature is always updated as not selected.
     */
    @Override
    public final boolean updateFeature(Feature feature, boolean selected) {
        super.updateFeature(feature, false);
        return super.updateFeature(feature, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check lets a repeated destroy pass without error.
        if (poiCache != null) {
            poiCache.clear();
            poiCache = null;
        }
    }
}
