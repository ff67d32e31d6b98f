/*
 * Supplies a new SkMapBrowserFragment as the page's map fragment on every createMapFragment call.
 */
package app.map.browser;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

public class SkMapBrowserPage extends BaseMapFragment {
    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new SkMapBrowserFragment();
    }
}
