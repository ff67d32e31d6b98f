package app.task;

import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.d0_2;
import org.maplibre.android.maps.s_2;

import app.concurrent.AppExecutors;
import poi2.MapLoadTask;

/**
 * Resets the fragment's data and loads it again in the background when the map calls back.
 */
public final class MapReadyListener extends MapReadyHandler implements d0_2 {

    public MapReadyListener(BaseMapFragment host) { this.host = host; }

	public final BaseMapFragment host;

	/** StyleLoader calls this once the style is prepared. */
	@Override
    public final void handleMapReady(MapLibreMap map) {
        a(new s_2(map));
    }

	@Override
    public final void a(s_2 style) {
        BaseMapFragment mapFragment = host;

        // Runs on the calling thread before the background load is queued.
        mapFragment.releaseData();

        AppExecutors.runBackground(new MapLoadTask(mapFragment, 0));
    }

}
