/*
 * Map host whose createMapFragment returns a new SkMapBrowserFragment on every call.
 */
package app.map.browser2;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

public class RouteBrowserFragmentFactory extends BaseMapFragment {
    @Override
    public BaseMapFragment2 createMapFragment() {
        return new SkMapBrowserFragment();
    }
}
