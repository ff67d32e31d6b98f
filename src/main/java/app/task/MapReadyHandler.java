/*
 * Has a no-argument constructor and handleMapReady, which takes a MapLibreMap and does nothing.
 */
package app.task;

public class MapReadyHandler {

    public MapReadyHandler() {
    }

    public void handleMapReady(org.maplibre.android.maps.MapLibreMap a0) {
    }
}
