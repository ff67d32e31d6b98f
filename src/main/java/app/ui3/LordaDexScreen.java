package app.ui3;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

/**
 * Screen that hosts the Zentatec cruise map, always in special mode.
 */
public class LordaDexScreen extends BaseMapFragment {

    @Override
    public final boolean isSpecialMode() {
        return true;
    }

    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new SkLordaDexFragment();
    }
}
