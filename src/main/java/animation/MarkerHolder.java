package animation;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import org.maplibre.android.annotations.Marker;

/**
 * Stores the views and values passed at construction in Object fields. clearMarkers clears markers
 * only when it holds a list.
 */
public final class MarkerHolder {
    public Object fromView;
    public Object toView;
    public Object overlayView;
    public Object sourceView;
    public Object markers;
    public Object targetView;
    public Object backgroundView;
    public Object payload;
    public Object extra;

    /**
     * viewGroup is not stored.
     */
    public MarkerHolder(ViewGroup viewGroup, View fromView, View toView, View overlayView, View sourceView, View markers, View targetView, View backgroundView, Object payload, Object extra) {
        this.fromView = fromView;
        this.toView = toView;
        this.overlayView = overlayView;
        this.sourceView = sourceView;
        this.markers = markers;
        this.targetView = targetView;
        this.backgroundView = backgroundView;
        this.payload = payload;
        this.extra = extra;
    }

    public void clearMarkers() {
        // Only an ArrayList of Marker is cleared: the ten-argument constructor stores a View in
        // markers, which has none. An empty list returns without touching it.
        if (!(this.markers instanceof ArrayList)) {
            return;
        }
        ArrayList arrayList = (ArrayList) this.markers;
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Marker marker = (Marker) it.next();
            // A marker whose info window is open has it closed before the list is cleared.
            if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            }
        }
        arrayList.clear();
    }

    public MarkerHolder() {
    }
}
