/*
 * Google-map travel screen with screen name "Map-Travel-G". Each loadRoute call starts a
 * MapMarkersTask and cancels the task held in loadTask, so only the latest route's overlays are
 * built.
 */
package app.map.travel;

import app.concurrent.AppExecutors;

import app.schedule.ListPair;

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
    public final void loadRoute(ListPair routeOverlay) {
        loadTask = AppExecutors.cancelAndRunCache(new MapMarkersTask(this, routeOverlay), loadTask);
    }
}
