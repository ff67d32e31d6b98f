package events;

import android.location.Location;

import com.velbevik.map.SKMapSurfaceViewIMap;

import app.guide.utils.GuideUtilsKt;
import app.location.LocationCache;
import app.mapview.MapAnnotationLoader;

/**
 * Runs on the offline map's thread. Kind 8: once the user's position is switched on, the map shows
 * the last known position.
 */
public final class DispatchRunnable implements Runnable {

    public final MapAnnotationLoader fragment;
    public final int kind;

    public DispatchRunnable(MapAnnotationLoader fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 8 || GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.mapView == null) {
            return;
        }
        Location location = LocationCache.instance.getRecentLocation();
        if (location != null) {
            ((SKMapSurfaceViewIMap) fragment.mapView).showLocation(location, false);
        }
    }
}
