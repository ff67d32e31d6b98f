package mapfactory;

import fragment.BaseMapFragment;
import fragment.MapSurfaceFragment;
import app.map.offline.BaseMapFragment2;

/**
 * Both factory methods return a new MapRenderer2 on every call.
 */
public class MapViewFactory extends BaseMapFragment {

    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new MapRenderer2();
    }

    @Override
    public final MapSurfaceFragment createSKFragment() {
        return new MapRenderer2();
    }
}
