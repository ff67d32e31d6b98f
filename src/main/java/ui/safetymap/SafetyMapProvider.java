/*
 * Map host whose map fragment is a new SafetyMapSkFragment on each createMapFragment call.
 */
package ui.safetymap;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

public class SafetyMapProvider
        extends BaseMapFragment {

    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new SafetyMapSkFragment();
    }
}
