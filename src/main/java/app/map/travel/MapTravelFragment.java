package app.map.travel;

import app.concurrent.AppExecutors;

import app.route.RouteSegments;

import app.ui3.GoogleLordaDexFragment;

public class MapTravelFragment extends GoogleLordaDexFragment {
    public static final int MODE_DEFAULT;

    static {
        MODE_DEFAULT = 0;
    }

    @Override
    public final String getScreenName() {
        return "Map-Travel-G";
    }

    @Override
    public final void loadOverlays(RouteSegments routeOverlay) {
        // Cancels any pending overlay load before starting the new one.
        loadTask = AppExecutors.cancelAndRunCache(new MapMarkersTask(this, routeOverlay), loadTask);
    }
}
