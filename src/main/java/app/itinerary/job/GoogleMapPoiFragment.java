/*
 * Puts a points-of-interest map screen on the Google map engine by filling in the hooks of
 * PoiMapFragment. The base class calls these hooks; this class reaches the map through the
 * inherited mapView field, which is cast to GoogleMtripMap. initMapView starts a background
 * ActionTask that fills the filter row, and showFilters later reveals that row. Markers are never
 * clustered. poiCache lives until onDestroy, which clears it and sets it to null.
 */
package app.itinerary.job;

import android.view.View;
import android.view.ViewGroup;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.map.marker2.PoiMapFragment;
import app.map2.MapControls;
import app.task.ActionTask;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.GoogleMap;
import com.velbevik.map.google.GoogleMtripMap;

import geo.GeoPoint;

import java.util.HashMap;

public abstract class GoogleMapPoiFragment<LOAD_POI_DATA> extends PoiMapFragment<LOAD_POI_DATA> {

    /**
     * Raw map that onDestroy clears and then sets to null, so any code that reads it after
     * destruction must allow for null.
     */
    public HashMap poiCache = new HashMap();

    @Override
    public void onLoadError() {
    }

    /**
     * Runs the base release first, then puts this fragment's info window adapter back on the
     * underlying GoogleMap. The step is skipped when either the view or its map is not there yet.
     */
    @Override
    public final void releaseData() {
        super.releaseData();
        MapControls mapControls = this.mapView;
        if (mapControls != null) {
            GoogleMap googleMap = ((GoogleMtripMap) mapControls).googleMap;
            if (googleMap != null) {
                googleMap.setInfoWindowAdapter(getInfoWindowAdapter());
            }
        }
    }

    @Override
    public final void onInitView() {
        MapControls mapControls = this.mapView;
        if (mapControls != null) {
            ((GoogleMtripMap) mapControls).refreshMap();
        }
    }

    @Override
    public final void initPoiViews() {
    }

    /**
     * Returning false makes the base class draw every POI as its own marker.
     */
    @Override
    public final boolean isClustered() {
        return false;
    }

    /**
     * Progress is hidden the same way whether the map definition loaded or failed, so the spinner
     * never stays up.
     */
    @Override
    public final void onMapDefReady(GeoPoint mapCenterPoint) {
        showProgress(false);
    }

    @Override
    public final void onMapDefFailed(boolean isRepeatedError) {
        showProgress(false);
    }

    /**
     * Returns before any background work if the fragment is unavailable. The dispatcher is built
     * with kind 0 and handed to the task as its callback.
     */
    @Override
    public void initMapView(View view) {
        super.initMapView(view);
        final ViewGroup filterContentLayout = view.findViewById(R.id.filterContentLL);
        final TaskDispatcher callback = new TaskDispatcher(this, 0);
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        AppExecutors.runBackground(new ActionTask(filterContentLayout, this, callback));
    }

    @Override
    public final boolean onKeyEvent(int keyCode, boolean pressed) {
        // Reports every key event as handled, whatever the key code or press state.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets a second onDestroy call pass without error.
        if (poiCache != null) {
            poiCache.clear();
            poiCache = null;
        }
    }

    /**
     * Shows the score filter row that initMapView fills; the safety maps open it from a click on
     * their balloon.
     */
    public final void showFilters() {
        // getView is null before the view exists and after it is destroyed; in that case nothing
        // is shown.
        View root = getView();
        View filters = root == null ? null : root.findViewById(R.id.filterContentLL);
        if (filters != null) {
            app.util2.AppUtils.showViewAnimated(filters);
        }
    }
}
