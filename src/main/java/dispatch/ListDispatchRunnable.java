/*
 * When run, adds a list of map annotations to a loader's map view; only kind 15 does anything.
 */
package dispatch;

import com.velbevik.map.SKMapSurfaceViewIMap;
import com.zentatec.ngx.map.SKAnnotation;

import java.util.ArrayList;

import app.guide.utils.GuideUtilsKt;
import app.mapview.MapAnnotationLoader;

/**
 * Runs on the offline map's thread. Kind 15: puts the loaded annotations on the map.
 */
public final class ListDispatchRunnable implements Runnable {

    public final MapAnnotationLoader fragment;
    public final ArrayList list;
    public final int kind;

    public ListDispatchRunnable(MapAnnotationLoader fragment, ArrayList list, int kind) {
        this.fragment = fragment;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind, a null list, an unavailable fragment or a missing map view makes the run
        // a no-op.
        if (kind != 15 || list == null || GuideUtilsKt.isFragmentUnavailable(fragment) || fragment.mapView == null) {
            return;
        }
        SKMapSurfaceViewIMap map = (SKMapSurfaceViewIMap) fragment.mapView;
        for (Object annotation : list) {
            // Entries that are not SKAnnotation are skipped silently while the rest are still
            // added.
            if (annotation instanceof SKAnnotation) {
                map.addAnnotation((SKAnnotation) annotation);
            }
        }
    }
}
