/*
 * Each factory method returns a new MapRenderer2, so both kinds of map fragment use the same
 * renderer class.
 */
package mapfactory;

import app.map.fragment.BaseMapFragment;
import app.map.fragment.SKMapFragment;
import app.map.offline.BaseMapFragment2;

public class MapViewFactory extends BaseMapFragment {

    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new MapRenderer2();
    }

    @Override
    public final SKMapFragment createSKFragment() {
        return new MapRenderer2();
    }
}
