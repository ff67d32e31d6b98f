/*
 * Runs PoiFragment's map-state load as a background task with two kinds, chained one after the
 * other. Kind 0 builds a PoiState in doInBackground through loadMapState, then applies its map
 * definition and passes it to onStateRestored where the mode allows. It then starts kind 1. Kind 1
 * calls onLoadError in doInBackground, then enables my-location when a map view exists.
 */
package poi2;

import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.ui.BaseTask;

public final class MapLoadTask extends BaseTask {

    public final int kind;

    public final PoiFragment owner;

    public MapLoadTask(PoiFragment owner, int kind) {
        super();

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground() {
        switch (this.kind) {
            case 0: {
                PoiFragment owner = this.owner;
                return owner.loadMapState(owner.mapView);
            }
            default:
                owner.onLoadError();
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0: {
                PoiState state = (PoiState) obj;
                PoiFragment owner = this.owner;

                if (GuideUtilsKt.isFragmentUnavailable(owner) || state == null) {
                    return;
                }

                if (owner.mapView == null) {
                    owner.onNoMap();
                    return;
                }

                owner.mapView.applyMapDef(state.mapDef, false, false);
                // Search fragments get the restored state only when they are also in route mode.
                if (!owner.isSearchFragment() || owner.isRouteMode()) {
                    owner.onStateRestored(state);
                }
                // Kind 1 starts only after kind 0 has applied the map definition, so my-location
                // is enabled on an already positioned map.
                AppExecutors.runBackground(new MapLoadTask(owner, 1));
                return;
            }
            default: {
                PoiFragment owner = this.owner;
                // The owner may have gone or dropped its map while the task ran.
                if (!GuideUtilsKt.isFragmentUnavailable(owner) && owner.mapView != null) {
                    owner.enableMyLocation();
                }
            }
        }
    }
}
