/*
 * Keeps the map, its markers, its polyline, a cluster manager, an icon cache and the selected
 * route. clearRoute does nothing, and getContext and getResources return null.
 */
package browser;

public class GoogleMapBrowserFragment {
    public Object clusterManager;
    public Object iconCache;
    public Object map;
    public java.util.ArrayList markers;
    public com.google.android.gms.maps.model.Polyline polyline;
    public Object selectedRoute;

    public GoogleMapBrowserFragment() {
    }

    public void clearRoute() {
    }

    public android.content.Context getContext() {
        return null;
    }

    public Object getResources() {
        return null;
    }
}
