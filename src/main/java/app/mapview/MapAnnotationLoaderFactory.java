/*
 * Supplies a new MapAnnotationFragment each time the base map fragment asks for one.
 */
package app.mapview;

import app.map.offline.BaseMapFragment;
import app.map.offline.BaseMapFragment2;

public class MapAnnotationLoaderFactory extends BaseMapFragment {

    @Override
    public final BaseMapFragment2 createMapFragment() {
        return new MapAnnotationFragment();
    }
}
