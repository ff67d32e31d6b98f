package app.dratavan;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

public class MapBrowserFragment extends BaseMapFragment {

    public MapBrowserFragment() {

    }

    @Override
    public final BaseMapFragment2 createMapFragment() {
        // Returns a new map browser fragment on each call.
        return new MapBrowserFragment2();
    }
}
