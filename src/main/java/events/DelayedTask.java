package events;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;

import app.guide.utils.GuideUtilsKt;
import app.ui3.SkLordaDexFragment;

/**
 * Runs on the map's event queue. Kind 18: once the selected stop's marker is drawn, the cruise map
 * centres on that stop.
 */
public final class DelayedTask implements Runnable {
    public final SkLordaDexFragment fragment;
    public final SKAnnotation annotation;
    public final int kind;

    public DelayedTask(SkLordaDexFragment fragment, SKAnnotation annotation, int kind) {
        this.fragment = fragment;
        this.annotation = annotation;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18 && !GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.mapView != null
                && annotation != null && annotation.location != null) {
            ((SKMapSurfaceViewIMap) fragment.mapView).centerOnCoordinate(annotation.location);
        }
    }
}
