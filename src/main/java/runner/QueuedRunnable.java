package runner;

import com.zentatec.ngx.map.SKAnimationSettings;
import com.velbevik.map.SKMapSurfaceViewIMap;

import java.util.ArrayList;

import app.guide.utils.GuideUtilsKt;
import app.map.browser.SkMapBrowserFragment;
import app.route.RouteSegments;
import app.task.CursorTask;
import routing.RouteHelper;

/**
 * Runs on the offline map's event queue. Kind 12 puts the markers that a CursorTask loaded on its
 * browser map, replacing the old ones; kind 10 adds a route's stop markers and, with two or more
 * points, the line through them.
 */
public class QueuedRunnable implements Runnable {

    public final Object owner;
    public final Object value;
    public final int kind;

    public QueuedRunnable(Object a0, Object a1, int a2) {
        this.owner = a0;
        this.value = a1;
        this.kind = a2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                SkMapBrowserFragment fragment = (SkMapBrowserFragment) ((CursorTask) owner).target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.map != null) {
                    ((SKMapSurfaceViewIMap) fragment.map).addAnnotations((ArrayList) value, SKAnimationSettings.NO_ANIMATION, true);
                }
                break;
            }
            default: {
                SkMapBrowserFragment fragment = (SkMapBrowserFragment) owner;
                RouteSegments segments = (RouteSegments) value;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.map != null && segments != null) {
                    SKMapSurfaceViewIMap map = (SKMapSurfaceViewIMap) fragment.map;
                    map.addAnnotations(segments.routes, SKAnimationSettings.NO_ANIMATION, false);
                    if (segments.hasMultipleSegments()) {
                        map.addPolyline(RouteHelper.createPolyline(segments.points));
                    }
                }
                break;
            }
        }
    }
}
