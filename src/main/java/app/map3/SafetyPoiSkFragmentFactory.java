package app.map3;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

/**
 * Supplies the Zentatec-based safety map to the offline map base.
 */
public class SafetyPoiSkFragmentFactory extends BaseMapFragment {

    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new SafetyPoiSkMapFragment();
    }
}
