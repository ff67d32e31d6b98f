/*
 * Applies one prepared PendingOverlay, as a Runnable, to the map view of the fragment held as the
 * TaskRunner's target. Kind 0 adds all pending annotations in one call without animation; every
 * other kind adds the pending polyline.
 */
package app.ui3;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnimationSettings;

import app.tasks4.TaskRunner;

public final class MapOverlayTask implements Runnable {
    public final TaskRunner map;
    public final PendingOverlay pending;
    /**
     * Selects the action: 0 for annotations, any other value for the polyline.
     */
    public final int kind;

    public MapOverlayTask(TaskRunner fragment, PendingOverlay pending, int kind) {
        this.kind = kind;
        this.map = fragment;
        this.pending = pending;
    }

    @Override
    public final void run() {
        // The target is cast to SkLordaDexFragment, so the runner must point at one.
        switch (kind) {
            case 0:
                SKMapSurfaceViewIMap mapView =
                        ((SKMapSurfaceViewIMap) ((SkLordaDexFragment) map.target).mapView);
                mapView.addAnnotations(pending.annotations, SKAnimationSettings.NO_ANIMATION, true);
                break;

            default:
                ((SKMapSurfaceViewIMap) ((SkLordaDexFragment) map.target).mapView)
                        .addPolyline(pending.polyline);
                break;
        }
    }
}
