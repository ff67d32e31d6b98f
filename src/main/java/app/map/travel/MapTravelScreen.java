package app.map.travel;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

import app.ui3.SkLordaDexFragment;

/**
 * A map screen in special mode that hosts an SkLordaDexFragment.
 */
public class MapTravelScreen extends BaseMapFragment {
    @Override
    public final boolean isSpecialMode() {
        return true;
    }

    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new SkLordaDexFragment();
    }
}
