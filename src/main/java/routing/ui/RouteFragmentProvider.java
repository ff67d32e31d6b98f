/*
 * Map screen host whose createMapFragment returns a new RouteNavigationFragment on each call.
 */
package routing.ui;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

/**
 * Supplies the routing map fragment.
 */
public class RouteFragmentProvider extends BaseMapFragment {
    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new RouteNavigationFragment();
    }
}
